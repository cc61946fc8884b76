/*
 * Wraps a key of any type with enable and playable flags and makes it Parcelable, writing and
 * reading the fields in one fixed order.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import android.os.Parcel
import android.os.Parcelable

data class SelectableKey(
    val key: Any,
    val enable: Boolean = true,
    val playable: Boolean = true,
) : Parcelable {
    /**
     * Calls accept only when both flags are true; a disabled or unplayable key gives false without
     * calling it.
     */
    fun acceptIfPlayable(accept: (SelectableKey) -> Boolean): Boolean {
        return if (enable && playable) accept(this) else false
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeValue(key)
            writeInt(if (enable) 1 else 0)
            writeInt(if (playable) 1 else 0)
        }
    }

    companion object {
        const val UNDEFINED = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectableKey> {
            override fun createFromParcel(parcel: Parcel): SelectableKey = with(parcel) {
                // Reads key, enable and playable in the order writeToParcel wrote them; the !!
                // throws if a null key is read back.
                SelectableKey(readValue(SelectableKey::class.java.classLoader)!!, readInt() != 0, readInt() != 0)
            }

            override fun newArray(size: Int): Array<SelectableKey?> = arrayOfNulls(size)
        }
    }
}
