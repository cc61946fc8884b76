/*
 * A purchase record that Moshi reads from JSON and that Android passes between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in the same order. If you add, remove or reorder a field, change both sides together.
 * Enums are sent as their names and rebuilt with valueOf. Booleans are sent as the ints 1 or 0.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter, and the constructor defaults fill in any field missing from
 * the JSON.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PurchasedProductExtension(
    val storeItemId: String = "",
    val country: String = "",
    val productId: String = "",
    val subscription: Boolean = false,
    val userId: String = "",
    val transactionId: String = "",
    val expireAtMs: Long = 0L,
    val market: Market = Market.PLAYSTORE,
    val purchaseAtMs: Long = 0L,
    val statusUpdateAtMs: Long = 0L,
    val refundable: Boolean = false,
    val id: Long = 0L,
    val status: PaymentStatus = PaymentStatus.NONE,
    val currency: String = "",
    val price: Float? = null,
    val system: PurchasedSystem = PurchasedSystem.NONE,
    val point: Long = 0L,
    val thumbnailImgPath: String = "",
    val displayName: String = "",
    val description: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(storeItemId)
        writeString(country)
        writeString(productId)
        writeInt(if (subscription) 1 else 0)
        writeString(userId)
        writeString(transactionId)
        writeLong(expireAtMs)
        // If the name does not match a constant of the reader's enum, valueOf throws
        // IllegalArgumentException during unparceling.
        writeString(market.name)
        writeLong(purchaseAtMs)
        writeLong(statusUpdateAtMs)
        writeInt(if (refundable) 1 else 0)
        writeLong(id)
        writeString(status.name)
        writeString(currency)

        // A leading flag marks whether the nullable price follows
        price?.let {
            // For example, a price of 9.5 writes 1 and then 9.5, while a null price writes only 0,
            // so the reader reads no float after it.
            writeInt(1)
            writeFloat(it)
        } ?: writeInt(0)

        writeString(system.name)
        writeLong(point)
        writeString(thumbnailImgPath)
        writeString(displayName)
        writeString(description)
    }

    class Creator : Parcelable.Creator<PurchasedProductExtension> {
        /**
         * Every readString result is forced non-null with !!. This holds because every string
         * property is non-nullable, so the writer never writes a null string.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PurchasedProductExtension(
                storeItemId = readString()!!,
                country = readString()!!,
                productId = readString()!!,
                subscription = readInt() != 0,
                userId = readString()!!,
                transactionId = readString()!!,
                expireAtMs = readLong(),
                market = Market.valueOf(readString()!!),
                purchaseAtMs = readLong(),
                statusUpdateAtMs = readLong(),
                refundable = readInt() != 0,
                id = readLong(),
                status = PaymentStatus.valueOf(readString()!!),
                currency = readString()!!,
                price = if (readInt() == 0) null else readFloat(),
                system = PurchasedSystem.valueOf(readString()!!),
                point = readLong(),
                thumbnailImgPath = readString()!!,
                displayName = readString()!!,
                description = readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PurchasedProductExtension>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedProductExtension> = Creator()
    }
}
