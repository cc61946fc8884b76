/*
 * Common base for picked items; Photo, Video and the two template classes extend it and override
 * its properties. It parcels eight values in a fixed order, storing mediaType as its enum name.
 * MediaCreator rebuilds a plain Media by reading them in the same order and turning the name back
 * into a constant with MediaType.valueOf. Each subclass has its own writeToParcel layout and its
 * own CREATOR.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

open class Media(
    open val id: Long,
    open val uri: Uri,
    open val bucketId: String,
    open val dateAdded: Long,
    open val size: Long,
    open val mediaType: MediaType,
    open val mimeType: String,
    open val orientation: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "id = $id, " +
                "uri = $uri, " +
                "bucketId = $bucketId, " +
                "dateAdded = $dateAdded, " +
                "size = $size, " +
                "mediaType = $mediaType, " +
                "mimeType = $mimeType, " +
                "orientation = $orientation"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
        out.writeString(bucketId)
        out.writeLong(dateAdded)
        out.writeLong(size)
        // Stored by name, so valueOf in createFromParcel throws IllegalArgumentException if no
        // constant has that name.
        out.writeString(mediaType.name)
        out.writeString(mimeType)
        out.writeInt(orientation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = MediaCreator()
    }

    class MediaCreator : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            return Media(
                parcel.readLong(),
                parcel.readParcelable<Uri>(Media::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                MediaType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
