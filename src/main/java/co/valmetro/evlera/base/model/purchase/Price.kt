/*
 * Single-string value carried in JSON through its adapter and between Android components as a
 * Parcelable, writing and reading ko in the same order.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmField

@JsonClass(generateAdapter = true)
@Keep
data class Price(
    val ko: String = "",
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ko)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // The !! throws if the parcel holds null, which writeToParcel never writes since ko is
            // non-null.
            return Price(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = Creator()
    }
}
