/*
 * A locale, two welcome texts and an active flag, passed between Android components as a
 * Parcelable. writeToParcel writes the three strings and then the flag as an int, and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable

data class WelcomeMessage(
    val defaultLocale: String = "",
    val firstMessage: String = "",
    val secondMessage: String = "",
    val isActive: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WelcomeMessage> {
        override fun createFromParcel(parcel: Parcel): WelcomeMessage {
            return with(parcel) {
                // If the parcel holds a null string here, readString()!! throws.
                WelcomeMessage(
                    defaultLocale = readString()!!,
                    firstMessage = readString()!!,
                    secondMessage = readString()!!,
                    isActive = readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<WelcomeMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(defaultLocale)
        dest.writeString(firstMessage)
        dest.writeString(secondMessage)
        // The flag is written as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(if (isActive) 1 else 0)
    }
}
