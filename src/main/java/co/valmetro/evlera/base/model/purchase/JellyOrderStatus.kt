/*
 * Carries an optional order status for JSON decoding and Parcelable transport. In the parcel, the
 * status is written as an int presence flag, followed by the enum constant's name only when the
 * status is non-null.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JellyOrderStatus(
    val status: OrderStatus? = null
) : Parcelable {

    enum class OrderStatus {
        COMPLETE, FAIL, NOT_EXIST, ON_PROGRESS
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A flag of 0 lets null round-trip, because the name string is written only when a
            // status exists.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<JellyOrderStatus> {
        override fun createFromParcel(parcel: Parcel): JellyOrderStatus {
            // valueOf throws IllegalArgumentException if the stored name matches none of the four
            // constants.
            return JellyOrderStatus(
                if (parcel.readInt() == 0) null else OrderStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<JellyOrderStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JellyOrderStatus> = Creator()
    }
}
