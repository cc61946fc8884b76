/*
 * A parcelable inset kind: an int type plus an enabled flag.
 */
package co.valmetro.evlera.base.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

open class InsetType(val type: Int, val enabled: Boolean = true) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun toString() = "InsetType(type=$type, enable=$enabled)"

    /**
     * Writes type, then enabled as 1 or 0; the creator must read in this same order.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(type)
        out.writeInt(if (enabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsetType> = InsetTypeCreator()
    }

    class InsetTypeCreator : Parcelable.Creator<InsetType> {
        /**
         * Any non-zero int reads back as enabled.
         */
        override fun createFromParcel(parcel: Parcel) = InsetType(
            type = parcel.readInt(),
            enabled = parcel.readInt() != 0,
        )
        override fun newArray(size: Int) = arrayOfNulls<InsetType>(size)
    }
}
