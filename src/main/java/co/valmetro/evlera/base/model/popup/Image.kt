/*
 * Holds an image URL, its size and the styling of its button. It is parsed from JSON through a
 * generated Moshi adapter and passed between Android components as a Parcelable. writeToParcel
 * writes the six fields in declaration order, and the Creator reads them back in that same order.
 */
package co.valmetro.evlera.base.model.popup

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Image(
    val imageUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val buttonTextColor: String = "#000000",
    val buttonColor: String = "#FFFFFF",
    val buttonText: String = "",
) : Parcelable {

    class Creator : Parcelable.Creator<Image> {

        /**
         * Each readString is asserted non-null because writeToParcel only ever writes non-null
         * strings; a parcel holding a null string at these positions throws here.
         */
        override fun createFromParcel(parcel: Parcel) = Image(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Image?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }

    override fun describeContents() = 0

    /**
     * This order must match createFromParcel exactly, since a Parcel has no field names and is
     * read back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(buttonTextColor)
        out.writeString(buttonColor)
        out.writeString(buttonText)
    }
}
