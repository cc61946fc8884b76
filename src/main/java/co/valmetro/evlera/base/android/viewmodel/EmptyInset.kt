/*
 * A disabled inset of type 0, kept as a single object. Parceling writes one marker int, and
 * reading consumes that int and returns the same object, so identity survives a round trip.
 */
package co.valmetro.evlera.base.android.viewmodel

import android.os.Parcel
import android.os.Parcelable

object EmptyInset : InsetType(0, false) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    @Suppress("unused")
    val CREATOR: Parcelable.Creator<EmptyInset> = EmptyInsetCreator()

    /**
     * Reads exactly the one int that writeToParcel wrote, keeping the parcel position aligned for
     * following fields.
     */
    class EmptyInsetCreator : Parcelable.Creator<EmptyInset> {
        override fun createFromParcel(parcel: Parcel): EmptyInset {
            parcel.readInt()
            return EmptyInset
        }

        override fun newArray(size: Int): Array<EmptyInset?> = arrayOfNulls(size)
    }
}
