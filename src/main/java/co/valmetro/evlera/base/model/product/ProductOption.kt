/*
 * Holds store item, payment method and duration type strings plus an optional Long id, generated
 * for Moshi and carried through Parcels in a fixed field order.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ProductOption(
    val storeItemId: String,
    val paymentMethod: String,
    val id: Long? = null,
    val durationType: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeItemId)
        parcel.writeString(paymentMethod)
        // The nullable Long is written as a 0/1 presence flag followed by the value only when
        // present, so a null id takes one int and no long.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(durationType)
    }

    class Creator : Parcelable.Creator<ProductOption> {
        override fun createFromParcel(parcel: Parcel): ProductOption {
            // Named arguments are evaluated in the order written, which matches writeToParcel's
            // field order; reordering them would misread the parcel.
            return ProductOption(
                storeItemId = parcel.readString()!!,
                paymentMethod = parcel.readString()!!,
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                durationType = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOption> = Creator()
    }
}
