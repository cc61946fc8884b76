/*
 * Carries a nullable QR login status, read by Moshi from JSON and written to a Parcel as a single
 * string. Creator reads that one string back, so the write and read order must stay matched.
 */
package co.valmetro.evlera.base.model.qrlogin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QRLogin(
    val status: String? = null
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<QRLogin> {
        override fun createFromParcel(parcel: Parcel): QRLogin {
            return QRLogin(parcel.readString())
        }

        override fun newArray(size: Int): Array<QRLogin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this static CREATOR field by name when it rebuilds instances; JvmField
         * exposes it as a plain static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QRLogin> = Creator()
    }

}
