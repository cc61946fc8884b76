/*
 * Carries one optional string, temp, which defaults to null. Moshi reads and writes it through
 * LightStickJsonAdapter, and Android parcels it as a single string.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LightStick(
        val temp: String? = null
) : Parcelable {

    /**
     * This writes the only field, and createFromParcel reads it back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(temp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LightStick> {
        override fun createFromParcel(parcel: Parcel): LightStick {
            return LightStick(parcel.readString())
        }

        override fun newArray(size: Int): Array<LightStick?> {
            return arrayOfNulls(size)
        }
    }
}
