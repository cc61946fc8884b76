/*
 * Holds a video URL, its width, height and type, and can be both parsed by Moshi and passed
 * between Android components as a Parcelable.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SnippetVideo(
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var type: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes url, width, height, type in that order, and createFromParcel must read them back in
     * the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
    }

    /**
     * Android locates the creator through the static CREATOR field that this named companion
     * provides; the !! on readString holds because writeToParcel only writes the non-null
     * properties.
     */
    companion object CREATOR : Parcelable.Creator<SnippetVideo> {
        override fun createFromParcel(parcel: Parcel): SnippetVideo {
            return SnippetVideo(
                    url = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    type = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SnippetVideo?> {
            return arrayOfNulls(size)
        }
    }
}
