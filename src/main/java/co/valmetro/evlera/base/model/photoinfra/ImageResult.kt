/*
 * Describes one image: an index, location strings, size and byte count, and a thumbnail. Moshi
 * reads it through a generated adapter, and Android passes it between components as a Parcelable.
 * The numeric fields default to -1 when absent.
 */
package co.valmetro.evlera.base.model.photoinfra

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageResult(var index: Int = -1,
                       var url : String?,
                       var path: String?,
                       var fileName: String?,
                       var width : Long= -1,
                       var height: Long = -1,
                       var fileSize: Long = -1,
                       var thumbnail: String?): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes an int, three strings, three longs and then a string. createFromParcel reads them
     * back in exactly this sequence, so a new field must go at the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeString(url)
        out.writeString(path)
        out.writeString(fileName)
        out.writeLong(width)
        out.writeLong(height)
        out.writeLong(fileSize)
        out.writeString(thumbnail)
    }

    class Creator : Parcelable.Creator<ImageResult> {
        override fun createFromParcel(parcel: Parcel): ImageResult {
            return ImageResult(
                index = parcel.readInt(),
                url = parcel.readString(),
                path = parcel.readString(),
                fileName = parcel.readString(),
                width = parcel.readLong(),
                height = parcel.readLong(),
                fileSize = parcel.readLong(),
                thumbnail = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ImageResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageResult> = Creator()
    }

}
