/*
 * A parcelable value that carries a key, two optional colour ints and a set of WindowInsetsCompat
 * type masks. writeToParcel writes the key first. Each colour follows as a 0/1 presence flag plus
 * its value when present, and the set goes last as a size and then its entries. The Parcel
 * constructor reads these fields back in exactly that order, so any change to one side must be
 * made on the other. toString lists inset types by name through describeInsetTypes.
 */
package co.valmetro.evlera.base.android.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.core.view.WindowInsetsCompat
import androidx.annotation.ColorInt

@Deprecated("deprecated")
data class SystemUiInfo(
    val key: String,
    @ColorInt val statusBarColor: Int? = null,
    @ColorInt val navigationBarColor: Int? = null,
    val insetTypes: Set<Int> = mutableSetOf()
) : Parcelable {
    /**
     * Each known type is tested by exact set membership. A set holding only the statusBars mask
     * therefore prints just that entry. An empty set, or one whose values match no listed type,
     * prints as "[]".
     */
    private fun describeInsetTypes(): String {
        return buildString {
            append("[")
            if (insetTypes.contains(WindowInsetsCompat.Type.systemBars())) {
                append(" systemBars(${WindowInsetsCompat.Type.systemBars()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.statusBars())) {
                append(" statusBars(${WindowInsetsCompat.Type.statusBars()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.navigationBars())) {
                append(" navigationBars(${WindowInsetsCompat.Type.navigationBars()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.ime())) {
                append(" ime(${WindowInsetsCompat.Type.ime()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.displayCutout())) {
                append(" displayCutout(${WindowInsetsCompat.Type.displayCutout()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.systemGestures())) {
                append(" systemGestures(${WindowInsetsCompat.Type.systemGestures()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.mandatorySystemGestures())) {
                append(" mandatorySystemGestures(${WindowInsetsCompat.Type.mandatorySystemGestures()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.captionBar())) {
                append(" captionBar(${WindowInsetsCompat.Type.captionBar()})")
            }
            if (insetTypes.contains(WindowInsetsCompat.Type.tappableElement())) {
                append(" tappableElement(${WindowInsetsCompat.Type.tappableElement()})")
            }
            append("]")
        }
    }

    /**
     * The key is read with a non-null assertion, so a null string at that position throws. For
     * each colour the presence flag is read before the value, mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        mutableSetOf<Int>().apply {
            // The entry count comes first, so exactly that many ints are consumed.
            val size = parcel.readInt()
            repeat(size) {
                add(parcel.readInt())
            }
        }
    )

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "SystemUiInfo(key='$key', statusBarColor=$statusBarColor, navigationBarColor=$navigationBarColor, insetTypes=${describeInsetTypes()})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        // A 0 flag alone stands for null, with no value written. A colour of 0 is written as flag
        // 1 followed by 0, so it stays distinct from null.
        if (statusBarColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(statusBarColor)
        }
        if (navigationBarColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(navigationBarColor)
        }
        // The size is written before the entries so the reader knows how many ints to read.
        out.writeInt(insetTypes.size)
        insetTypes.forEach { type ->
            out.writeInt(type)
        }
    }

    /**
     * Android looks up a static field named CREATOR; naming the companion CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<SystemUiInfo> {
        override fun createFromParcel(parcel: Parcel): SystemUiInfo {
            return SystemUiInfo(parcel)
        }

        override fun newArray(size: Int): Array<SystemUiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
