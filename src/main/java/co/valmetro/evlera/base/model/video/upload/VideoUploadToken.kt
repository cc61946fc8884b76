/*
 * Carries a video upload token with its video id, service id and expire time, which Moshi can read
 * from JSON and Android can pass as a Parcelable.
 */
package co.valmetro.evlera.base.model.video.upload

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoUploadToken(val videoUploadToken: String, val videoId: String, val serviceId:Int, var expireTime: Long = 0L): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUploadToken)
        parcel.writeString(videoId)
        parcel.writeInt(serviceId)
        parcel.writeLong(expireTime)
    }
    class Creator : Parcelable.Creator<VideoUploadToken> {
        override fun createFromParcel(parcel: Parcel): VideoUploadToken {
            // Reads the four values in the order writeToParcel wrote them; a different order on
            // either side would swap the two strings or misread the int and the long.
            return VideoUploadToken(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<VideoUploadToken?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoUploadToken> = Creator()
    }
}
