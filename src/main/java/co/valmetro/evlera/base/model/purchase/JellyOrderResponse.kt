/*
 * Holds the transaction id returned for an order, read from JSON through its generated Moshi
 * adapter and passed between Android components as a Parcelable. The parcel holds just that one
 * string, so the Creator reads it back in the same order writeToParcel wrote it.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JellyOrderResponse(
    val transactionId: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(transactionId)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<JellyOrderResponse> {
        override fun createFromParcel(parcel: Parcel): JellyOrderResponse {
            // The `!!` throws if the parcel holds a null string at this position, for example when
            // it was not written by writeToParcel above.
            return JellyOrderResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<JellyOrderResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JellyOrderResponse> = Creator()
    }

}
