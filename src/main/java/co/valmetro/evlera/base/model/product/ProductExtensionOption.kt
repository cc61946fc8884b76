/*
 * Holds one option of a product extension: its duration, validity hours, payment method, store
 * item and sale data. Constructor defaults fill any field missing from JSON. It implements
 * Parcelable by hand, writing fields in a fixed order that CREATOR reads back in the same order.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductExtensionOption(
        val durationType: ProductDurationType = ProductDurationType.UNKNOWN,
        val durationTypeName: String = "",
        val validHours: Long = 0,
        val paymentMethod: PaymentMethodType = PaymentMethodType.NONE,
        val storeItemId: String = "",
        val saleId: Long = 0,
        val salePoints: Long? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write order must match the reads in createFromParcel; swapping two writes would misread
     * every later field. Enums travel as their name strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(durationType.name)
        out.writeString(durationTypeName)
        out.writeLong(validHours)
        out.writeString(paymentMethod.name)
        out.writeString(storeItemId)
        out.writeLong(saleId)
        // A 0 or 1 int precedes salePoints so that null can round-trip. The long follows only when
        // the value is present.
        if (salePoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(salePoints)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductExtensionOption> = object : Parcelable.Creator<ProductExtensionOption> {
            // valueOf throws IllegalArgumentException if a parcel holds an enum name that no
            // longer exists. The !! operators throw if a string slot was written as null.
            override fun createFromParcel(parcel: Parcel): ProductExtensionOption {
                return ProductExtensionOption(
                        ProductDurationType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readLong(),
                        PaymentMethodType.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            // Returns an array of nulls of the requested size for Parcel to fill.
            override fun newArray(size: Int): Array<ProductExtensionOption?> {
                return arrayOfNulls(size)
            }

        }
    }
}
