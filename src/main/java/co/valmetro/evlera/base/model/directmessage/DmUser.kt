/*
 * Describes a participant in direct messages and carries it across Android Parcels. writeToParcel
 * writes the id, both enum names and the flag, and Creator reads them back in that same order, so
 * the two must change together.
 */
package co.valmetro.evlera.base.model.directmessage

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DmUser(
    val wid: String = "",
    val type: DmUserType = DmUserType.NORMAL,
    val status: DmUserState = DmUserState.NORMAL,
    val isCommunityArtist: Boolean = false,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wid)
        parcel.writeString(type.name)
        parcel.writeString(status.name)
        parcel.writeInt(if (isCommunityArtist) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DmUser> {
        override fun createFromParcel(parcel: Parcel): DmUser {
            // Enums come back through valueOf, so a name missing from the enum throws
            // IllegalArgumentException; the flag is true for any non-zero int.
            return DmUser(
                parcel.readString()!!,
                DmUserType.valueOf(parcel.readString()!!),
                DmUserState.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DmUser?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DmUser> = Creator()
    }
}
