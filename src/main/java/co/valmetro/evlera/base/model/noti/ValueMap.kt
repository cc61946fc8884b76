/*
 * Holds strings keyed by language code, plus a fallback code, and picks one of them for display. A
 * generated Moshi adapter serializes it. To parcel it, writeToParcel writes the fallback code,
 * then the entry count, then each key and value in turn.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
@Keep
data class ValueMap(
    val defaultLocale: String = "ko",
    val values: Map<String, String> = emptyMap(),
) : Parcelable {
    /**
     * Tries currentLang first, then defaultLocale, then the value of the first key. Example: with
     * values {en: Hi, ko: Annyeong}, currentLang "fr" and defaultLocale "ko", it returns
     * "Annyeong". An empty map always yields "".
     */
    fun displayValue(currentLang:String): String {
        if (values.isEmpty()) return ""
        return when {
            currentLang.isNotEmpty() && values.containsKey(currentLang) -> values[currentLang]!!
            values.containsKey(defaultLocale) -> values[defaultLocale]!!
            else -> runCatching { values[values.keys.first()] ?: "" }.getOrDefault("")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.defaultLocale)
        out.writeInt(this.values.size)
        values.entries.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueMap> = object : Parcelable.Creator<ValueMap> {
            override fun createFromParcel(parcel: Parcel): ValueMap {
                // Must read in exactly the order writeToParcel wrote: code, count, then key/value
                // pairs. The LinkedHashMap keeps the pairs in that parcel order.
                val defaultLocale = parcel.readString()!!
                val size = parcel.readInt()
                val values = LinkedHashMap<String?, String?>(size)
                for (index in 0 until size) {
                    values[parcel.readString()] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                return ValueMap(defaultLocale, values as Map<String, String>)
            }
            override fun newArray(size: Int): Array<ValueMap?> = arrayOfNulls(size)
        }
    }
}
