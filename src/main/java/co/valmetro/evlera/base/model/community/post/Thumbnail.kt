/*
 * Describes one thumbnail of a post, with its url, optional type, video id, play time and size,
 * read from JSON and flattened to an Android Parcel. The nullable type is written with a presence
 * flag so CREATOR can tell null from a value.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Thumbnail(
    var url: String = "",
    var type: ThumbnailType? = ThumbnailType.EMPTY,
    var cVideoId: String = "",
    val playTime: Long = 0,
    val width: Int = 0,
    val height: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i1: Int) {
        out.writeString(url)
        // A flag of 0 marks a null type; 1 is followed by the type's name, which CREATOR turns
        // back with valueOf.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type!!.name)
        }
        out.writeString(cVideoId)
        out.writeLong(playTime)
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thumbnail> = object : Parcelable.Creator<Thumbnail> {
            // Kotlin evaluates the named arguments in source order, so the reads follow the write
            // order; the type's flag and name are read inside one expression before cVideoId.
            override fun createFromParcel(parcel: Parcel): Thumbnail {
                return Thumbnail(
                    url = parcel.readString()!!,
                    type = if (parcel.readInt() == 0) null else ThumbnailType.valueOf(parcel.readString()!!),
                    cVideoId = parcel.readString()!!,
                    playTime = parcel.readLong(),
                    width = parcel.readInt(),
                    height = parcel.readInt()
                )
            }

            override fun newArray(i: Int): Array<Thumbnail?> {
                return arrayOfNulls(i)
            }
        }
    }
}
