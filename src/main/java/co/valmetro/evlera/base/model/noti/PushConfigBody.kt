/*
 * Holds the three push-notification opt-in flags that are sent as a JSON body, and lets them pass
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must use
 * the same order: the service flag first, then marketing, then night marketing. Each nullable flag
 * is written as a presence int before its value.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PushConfigBody(
		val servicePushEnabled: Boolean,
		val marketingPushEnabled: Boolean? = null,
		val nightMarketingPushEnabled: Boolean? = null
) : Parcelable {
		// Each nullable flag is stored as a presence int followed by its value
		constructor(parcel: Parcel) : this(
				parcel.readInt() != 0,
				if(parcel.readInt() == 0) null else parcel.readInt() != 0,
				if(parcel.readInt() != 0) parcel.readInt() != 0 else null
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeInt(if(servicePushEnabled) 1 else 0)
				// A null flag writes only the presence 0, so the reader reads no value int after
				// it; for example, marketingPushEnabled = false writes 1 and then 0.
				if(marketingPushEnabled == null) parcel.writeInt(0) else {
						parcel.writeInt(1)
						parcel.writeInt(if(marketingPushEnabled) 1 else 0)
				}
				if(nightMarketingPushEnabled == null) parcel.writeInt(0) else {
						parcel.writeInt(1)
						parcel.writeInt(if(nightMarketingPushEnabled) 1 else 0)
				}
		}

		override fun describeContents(): Int {
				return 0
		}

		companion object CREATOR : Parcelable.Creator<PushConfigBody> {
				override fun createFromParcel(parcel: Parcel): PushConfigBody {
						return PushConfigBody(parcel)
				}

				override fun newArray(size: Int): Array<PushConfigBody?> {
						return arrayOfNulls(size)
				}
		}
}
