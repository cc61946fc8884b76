/*
 * Holds moment extension data and passes it between Android components as a Parcelable; JSON goes
 * through a generated Moshi adapter. createFromParcel reads in writeToParcel's order: a video
 * presence flag and an optional MomentVideo, then momentAsJson, expireAt and body. Reordering
 * either method corrupts every field after the change.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ExtensionMoment(
    val video: MomentVideo? = null,
    val momentAsJson: String = "",
    val expireAt: Long = 0L,
    val body: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionMoment> = Creator()
    }

    class Creator : Parcelable.Creator<ExtensionMoment> {
        /**
         * body is read without !! because it may be null, and writeString keeps null apart from
         * the empty string. momentAsJson is non-null whenever writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): ExtensionMoment = ExtensionMoment(
            video = if (parcel.readInt() == 0) null else MomentVideo.CREATOR.createFromParcel(parcel),
            momentAsJson = parcel.readString()!!,
            expireAt = parcel.readLong(),
            body = parcel.readString()
        )

        override fun newArray(size: Int): Array<ExtensionMoment?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 tells createFromParcel that no MomentVideo data follows.
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        parcel.writeString(momentAsJson)
        parcel.writeLong(expireAt)
        parcel.writeString(body)
    }
}
