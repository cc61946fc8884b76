/*
 * Holds one snippet image's URL, pixel size and thumbnail type, read from JSON through Moshi and
 * passed between Android components as a Parcelable. The nested Creator rebuilds it by reading the
 * parcel in exactly the order writeToParcel writes it.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SnippetImage(
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var thumbnalType: SnippetThumbnailType? = SnippetThumbnailType.NORMAL
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
        // The nullable enum is written as a 0/1 presence flag followed by its constant name, so
        // the reader knows whether a string follows.
        if (thumbnalType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(thumbnalType!!.name)
        }
    }

    class Creator : Parcelable.Creator<SnippetImage> {
        override fun createFromParcel(`in`: Parcel): SnippetImage {
            return SnippetImage(
                url = `in`.readString()!!,
                width = `in`.readInt(),
                height = `in`.readInt(),
                thumbnalType = if (`in`.readInt() == 0) null else SnippetThumbnailType.valueOf(`in`.readString()!!)
            )
        }
        override fun newArray(size: Int): Array<SnippetImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds a Parcelable's static CREATOR field by name, so it is exposed as a
         * JvmField.
         */
        @JvmField val CREATOR: Parcelable.Creator<SnippetImage> = Creator()
    }
}
