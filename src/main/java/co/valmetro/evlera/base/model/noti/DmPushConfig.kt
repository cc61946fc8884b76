/*
 * Holds a wdmId, a ValueMap officialName and a pushEnabled flag, which come from JSON through its
 * adapter and move between Android components as a Parcelable; writeToParcel and CREATOR must keep
 * the same field order.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DmPushConfig(
    val wdmId: String = "",
    val officialName: ValueMap = ValueMap(),
    val pushEnabled: Boolean = false
) : Parcelable {

    /**
     * Writes wdmId, then officialName through ValueMap's own writer, then pushEnabled as 1 or 0;
     * createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(wdmId)
        officialName.writeToParcel(dest, flags)
        dest.writeInt(if (pushEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DmPushConfig> {
        override fun createFromParcel(parcel: Parcel): DmPushConfig {
            return DmPushConfig(
                parcel.readString()!!,
                ValueMap.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DmPushConfig?> {
            return arrayOfNulls(size)
        }
    }
}
