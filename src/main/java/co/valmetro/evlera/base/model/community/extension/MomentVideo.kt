/*
 * Holds a video id and optional upload info, readable as JSON through its generated adapter and
 * passable through an Android Parcel. writeToParcel writes the id, then a 0/1 presence flag, then
 * the upload info's own parcel form only when present. Creator reads back in exactly that order,
 * so both sides must change together.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.UploadInfo
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MomentVideo(
    val videoId: String? = null,
    var uploadInfo: UploadInfo? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        // A local copy of the mutable property allows the smart cast below.
        val uploadInfo = this.uploadInfo
        // Presence flag before the nullable upload info
        if (uploadInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uploadInfo.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MomentVideo> {

        /**
         * A flag of 0 yields null. Otherwise UploadInfo.CREATOR consumes the bytes that
         * uploadInfo.writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = MomentVideo(
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else UploadInfo.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<MomentVideo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentVideo> = Creator()
    }
}
