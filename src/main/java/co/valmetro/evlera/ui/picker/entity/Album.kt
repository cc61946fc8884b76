/*
 * Describes one media album, keyed by id, uri and bucketId, with a display name, an item count and
 * an integer media type, and makes it Parcelable. writeToParcel writes the six values in
 * declaration order, and AlbumCreator reads them back in that same order, so the two must change
 * together.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Album(
    val id: Long,
    val uri: Uri,
    val bucketId: String,
    val displayName: String,
    val count: Int,
    val mediaType: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "id = $id, " +
                "uri = $uri, " +
                "bucketId = $bucketId, " +
                "count = $count, " +
                "mediaType = $mediaType"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
        out.writeString(bucketId)
        out.writeString(displayName)
        out.writeInt(count)
        out.writeInt(mediaType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Album> = AlbumCreator()
    }

    // AlbumCreator class
    class AlbumCreator : Parcelable.Creator<Album> {
        /**
         * Each !! throws if the parcel holds null where a uri or string is expected.
         */
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(
                parcel.readLong(),
                parcel.readParcelable<Uri>(Album::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }
    }
}
