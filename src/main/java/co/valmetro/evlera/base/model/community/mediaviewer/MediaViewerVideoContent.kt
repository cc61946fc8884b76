/*
 * Holds an optional video id, mapped to JSON by a generated Moshi adapter and packed into a Parcel
 * as a single string.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaViewerVideoContent constructor(
    val videoId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
    }

    class Creator : Parcelable.Creator<MediaViewerVideoContent> {
        /**
         * Reads back the one string that writeToParcel wrote; the read order must match the write
         * order if fields are added.
         */
        override fun createFromParcel(parcel: Parcel): MediaViewerVideoContent =
            MediaViewerVideoContent(
                parcel.readString()
            )

        override fun newArray(size: Int): Array<MediaViewerVideoContent?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaViewerVideoContent> = Creator()
    }
}
