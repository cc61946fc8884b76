/*
 * Wraps a string-to-string map and copies it through a Parcel by hand: first the entry count, then
 * each key followed by its value. createFromParcel reads the same count and pairs back into an
 * insertion-ordered LinkedHashMap, so the order in which the entries were written is kept.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProductDescription(
    val values: Map<String, String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(values.size)
            values.entries.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductDescription> {
        override fun createFromParcel(parcel: Parcel): ProductDescription {
            val size = parcel.readInt()
            val map = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                // Kotlin evaluates the index expression before the assigned value, so the key is
                // read first, matching the write order.
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return ProductDescription(map as Map<String, String>)
        }

        override fun newArray(size: Int): Array<ProductDescription?> {
            return arrayOfNulls(size)
        }
    }
}
