/*
 * Holds one purchased item: optional community, product and extension, a type string and a list of
 * posts. It is Parcelable by hand, and Moshi builds its JSON adapter. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order. Each nullable object goes as an
 * int flag, 0 for null and 1 for present, then its contents. The post list goes as its size
 * followed by each post.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PurchasedProduct(
    val community: Community? = null,
    val type: String = "",
    val product: Product? = null,
    val extension: PurchasedProductExtension? = null,
    val mediaList: List<Post> = listOf()
) : Parcelable {
    companion object {
        const val LIMIT = 10
        /**
         * FIELDS lists four of the five properties; it leaves out mediaList.
         */
        const val FIELDS = "community,type,extension,product"

        const val TYPE_PACKAGE = "PACKAGE"
        const val TYPE_COUPON = "COUPON"

        /**
         * Every property here takes its default: null objects, an empty type and an empty list.
         */
        val Empty = PurchasedProduct()

        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedProduct> = Creator()
    }

    class Creator : Parcelable.Creator<PurchasedProduct> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift
         * every later read. type is never written as null, so the !! holds for parcels this class
         * wrote.
         */
        override fun createFromParcel(parcel: Parcel) = PurchasedProduct(
            community = if (parcel.readInt() == 0) null else Community.CREATOR.createFromParcel(parcel),
            type = parcel.readString()!!,
            product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
            extension = if (parcel.readInt() == 0) null else PurchasedProductExtension.CREATOR.createFromParcel(parcel),
            mediaList = List(parcel.readInt()) {
                Post.CREATOR.createFromParcel(parcel)
            }
        )

        /**
         * The array starts with all entries null.
         */
        override fun newArray(size: Int) = arrayOfNulls<PurchasedProduct?>(size)
    }

    override fun describeContents() = 0

    /**
     * Example: no community, type COUPON, a product, no extension, two posts writes 0, "COUPON",
     * 1, product, 0, 2, post, post.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (community == null) {
            writeInt(0)
        } else {
            writeInt(1)
            community.writeToParcel(dest, flags)
        }

        writeString(type)

        if (product == null) {
            writeInt(0)
        } else {
            writeInt(1)
            product.writeToParcel(dest, flags)
        }

        if (extension == null) {
            writeInt(0)
        } else {
            writeInt(1)
            extension.writeToParcel(dest, flags)
        }

        // The size is written first so createFromParcel knows how many posts to read back.
        writeInt(mediaList.size)

        mediaList.forEach {
            it.writeToParcel(dest, flags)
        }
    }
}
