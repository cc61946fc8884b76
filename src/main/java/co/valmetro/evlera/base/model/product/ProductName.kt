/*
 * Holds a product name as a default locale plus a map of string values, read by Moshi's generated
 * adapter and carried through Android Parcels with a hand-written layout.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
@Keep
data class ProductName(
    val defaultLocale: String,
    val values: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Layout: defaultLocale, the entry count, then each key and value in the map's iteration
     * order, which createFromParcel reads back in the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultLocale)
        parcel.writeInt(values.size)
        values.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<ProductName> {
        // Entries are stored as read from the parcel
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ProductName {
            val defaultLocale = parcel.readString()!!
            val size = parcel.readInt()
            // Sized from the count written first; a LinkedHashMap keeps the parcel's entry order.
            val values = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                val key = parcel.readString()
                val value = parcel.readString()
                values[key] = value
            }
            return ProductName(defaultLocale, values as Map<String, String>)
        }

        override fun newArray(size: Int): Array<ProductName?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field, which is where Android looks for a Parcelable's CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductName> = Creator()
    }
}
