/*
 * Describes an upload by its size, image URL, version, video id and play time. It is marked for
 * Moshi and written to or read from a Parcel with its fields in a fixed order.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UploadInfo(
    var height: Int = 0,
    var imageUrl: String = "",
    var uploadInfoVersion: Int = 1,
    var videoId: String = "",
    var width: Int = 0,
    var playTime: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, and a change to one needs the
     * same change in the other.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(height)
        out.writeString(imageUrl)
        out.writeInt(uploadInfoVersion)
        out.writeString(videoId)
        out.writeInt(width)
        out.writeLong(playTime)
    }

    /**
     * Named CREATOR so Android finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<UploadInfo> {
        override fun createFromParcel(parcel: Parcel): UploadInfo {
            return UploadInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UploadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
