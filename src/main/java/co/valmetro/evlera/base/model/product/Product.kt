/*
 * Defines a product record with Moshi codegen and a hand-written Parcelable implementation.
 * writeToParcel writes the id, the type's constant name, and then four optional parts, each
 * preceded by an int flag of 0 for null or 1 for present. createFromParcel reads the same sequence
 * back, so the two methods must change together.
 */
package co.valmetro.evlera.base.model.product

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Product(
    val productId: String = "",
    val type: ProductType = ProductType.NONE,
    val media: ProductMedia? = null,
    val extension: ProductExtension? = null,
    val purchase: ProductPurchase? = null,
    val community: ProductCommunity? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        // Stored by name and restored with valueOf, so renaming a constant makes older parcels
        // throw IllegalArgumentException on read.
        out.writeString(type.name)
        // The flag lets the reader know whether nested parcel data follows; without it, a null
        // part would shift every later read.
        if (media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }
        if (extension == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extension.writeToParcel(out, flags)
        }
        if (purchase == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            purchase.writeToParcel(out, flags)
        }
        if (community == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            community.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // Arguments are read in the exact order writeToParcel wrote them. readString()!!
                // relies on productId having been written as a non-null String.
                return Product(
                    parcel.readString()!!,
                    ProductType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcelableCreator<ProductMedia>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<ProductExtension>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<ProductPurchase>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ProductCommunity.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }

        /**
         * Built entirely from defaults: an empty productId, type NONE, and all four parts null.
         */
        val empty = Product()
    }
}
