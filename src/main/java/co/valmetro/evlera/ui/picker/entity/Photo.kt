/*
 * An image item as a data class over Media, with mediaType fixed to PHOTO. writeToParcel writes
 * the seven constructor values but not mediaType, and PhotoCreator reads them in the same order.
 * The mutable path and metadata are not parceled, so a Photo rebuilt from a parcel has both set to
 * null.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import media.edit.MediaEditInfo

data class Photo(
    override val id: Long,
    override val uri: Uri,
    override val bucketId: String,
    override val dateAdded: Long,
    override val size: Long,
    override val mimeType: String,
    override val orientation: Int
) : Media(
    id = id,
    uri = uri,
    bucketId = bucketId,
    dateAdded = dateAdded,
    size = size,
    mediaType = MediaType.PHOTO,
    mimeType = mimeType,
    orientation = orientation
) {
    /**
     * These sit outside the primary constructor, so the data-class equals, hashCode and copy
     * ignore path and metadata.
     */
    var path: String? = null
    var metadata: MediaEditInfo? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
        out.writeString(bucketId)
        out.writeLong(dateAdded)
        out.writeLong(size)
        // mediaType is not written, because the supertype call always sets it to PHOTO.
        out.writeString(mimeType)
        out.writeInt(orientation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = PhotoCreator()
    }

    // PhotoCreator class
    class PhotoCreator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                parcel.readLong(),
                parcel.readParcelable<Uri>(Photo::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
