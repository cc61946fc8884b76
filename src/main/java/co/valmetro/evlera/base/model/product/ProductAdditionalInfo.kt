/*
 * Holds an optional description and title. Both default to an empty string but may also be null.
 * The parcel form is the two strings in a fixed order, description and then title. writeString and
 * readString carry null through unchanged, so a null field stays null after a round trip.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductAdditionalInfo(
    val description: String? = "",
    val title: String? = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductAdditionalInfo> = object : Parcelable.Creator<ProductAdditionalInfo> {
            override fun createFromParcel(parcel: Parcel): ProductAdditionalInfo {
                // Reads must follow the write order; swapping these two calls would exchange
                // description and title.
                return ProductAdditionalInfo(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ProductAdditionalInfo?> = arrayOfNulls(size)
        }
    }
}
