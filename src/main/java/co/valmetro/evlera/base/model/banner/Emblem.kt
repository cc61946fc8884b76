/*
 * Carries an emblem's background colour, text colour and value as three nullable strings, passed
 * between components through hand-written Parcelable code.
 */
package co.valmetro.evlera.base.model.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Emblem(
    val emblemBgColor: String?,
    val emblemTextColor: String?,
    val value: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emblemBgColor)
        parcel.writeString(emblemTextColor)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Emblem> {
        /**
         * Reads back in writeToParcel's order; any of the three may be null, so no null checks are
         * needed.
         */
        override fun createFromParcel(parcel: Parcel): Emblem {
            return Emblem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Emblem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Emblem> = Creator()
    }
}
