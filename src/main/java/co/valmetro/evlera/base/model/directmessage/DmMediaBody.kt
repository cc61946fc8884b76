/*
 * Describes the size, duration and links of a media item, with zero and empty-string defaults, and
 * flattens it into a Parcel in a fixed order that CREATOR reads back; DmMedia embeds these same
 * fields inside its own parcel.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmMediaBody(
    val duration: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val videoId: String = "",
    val thumbnailUrl: String = "",
    val imageUrl: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(duration)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(videoId)
        dest.writeString(thumbnailUrl)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmMediaBody> = object : Parcelable.Creator<DmMediaBody> {
            override fun createFromParcel(source: Parcel): DmMediaBody {
                // Arguments are positional, so they must follow the write order: one long, two
                // ints, then three strings; swapping width and height here would silently swap
                // them on read.
                return DmMediaBody(
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }
            override fun newArray(size: Int): Array<DmMediaBody?> = arrayOfNulls(size)

        }
    }
}
