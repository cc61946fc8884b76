/*
 * Holds one like-animation entry (a timestamp, an effect string and its LikeLottiePool.EffectType)
 * and makes it Parcelable so it can be written to and read back from a Parcel.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.os.Parcel
import android.os.Parcelable

data class LikeLottieData(
    val timestamp: Long,
    val effectString: String,
    val type: LikeLottiePool.EffectType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        parcel.writeString(effectString)
        // The type is stored by enum name, so createFromParcel must read fields in this same order
        // and restores the type with valueOf; renaming an EffectType constant stops older parcels
        // from restoring.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LikeLottieData> {
        override fun createFromParcel(parcel: Parcel): LikeLottieData {
            return LikeLottieData(
                parcel.readLong(),
                parcel.readString()!!,
                LikeLottiePool.EffectType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LikeLottieData?> {
            return arrayOfNulls(size)
        }
    }
}
