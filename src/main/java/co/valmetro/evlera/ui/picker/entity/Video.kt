/*
 * A video item as a data class over Media, with mediaType fixed to VIDEO and an added duration.
 * writeToParcel writes the seven shared values and then duration, skipping mediaType, and
 * VideoCreator reads them back in that order. The mutable path is not parceled, so it is null
 * after unparceling.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Video(
    override val id: Long,
    override val uri: Uri,
    override val bucketId: String,
    override val dateAdded: Long,
    override val size: Long,
    override val mimeType: String,
    override val orientation: Int,
    val duration: Long
) : Media(
    id = id,
    uri = uri,
    bucketId = bucketId,
    dateAdded = dateAdded,
    size = size,
    mediaType = MediaType.VIDEO,
    mimeType = mimeType,
    orientation = orientation
) {
    /**
     * This is not a constructor property, so the data-class equals, hashCode and copy ignore it.
     */
    var path: String? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
        out.writeString(bucketId)
        out.writeLong(dateAdded)
        out.writeLong(size)
        out.writeString(mimeType)
        out.writeInt(orientation)
        // VideoCreator reads this last, as the eighth constructor argument.
        out.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }

    // VideoCreator class
    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(
                parcel.readLong(),
                parcel.readParcelable<Uri>(Video::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
