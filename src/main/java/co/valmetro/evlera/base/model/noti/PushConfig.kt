/*
 * Carries nullable push-notification switches and timestamps as a Parcelable, storing each field
 * as an int presence flag followed by its value only when it is non-null. writeToParcel and
 * Creator.createFromParcel must handle the five fields in the same order, since the parcel holds
 * no names.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PushConfig(
    val servicePushEnabled: Boolean?,
    val marketingPushEnabled: Boolean?,
    val marketingPushEnabledUpdateAt: Long? = null,
    val nightMarketingPushEnabled: Boolean?,
    val marketingPushEnabledConfirmAt: Long? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushConfig> = Creator()
    }

    class Creator : Parcelable.Creator<PushConfig> {
        /**
         * Arguments are evaluated left to right, and each if reads the flag before the value. For
         * example, servicePushEnabled = false was written as 1 then 0 and reads back as false,
         * while null wrote a single 0.
         */
        override fun createFromParcel(parcel: Parcel) = PushConfig(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
        )
        override fun newArray(size: Int): Array<PushConfig?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        servicePushEnabled.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        marketingPushEnabled.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        // Timestamps are written with writeLong after the flag, matching the readLong calls in
        // createFromParcel.
        marketingPushEnabledUpdateAt.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        nightMarketingPushEnabled.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            }
        }
        marketingPushEnabledConfirmAt.also {
            if (it == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }
}
