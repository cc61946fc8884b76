/*
 * Defines a catalog product that Moshi can fill from JSON and that can travel through Android
 * Parcels. writeToParcel flattens the fields in a fixed order, and the nested Creator reads them
 * back in that same order to rebuild the object. Nullable nested objects and lists carry an int
 * presence marker before their data. The companion CREATOR hands the Creator to code that needs a
 * static Parcelable factory.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * productId has no default, so JSON without it cannot be turned into this class, while every other
 * field falls back to its default.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MediaProduct(
    val saleEndAtMs: Long = 0L,
    val yearOfCreation: String? = null,
    val productId: String,
    val displayName: ProductName? = null,
    val description: ProductDescription? = null,
    val saleStartAtMs: Long = 0L,
    val saleStatus: String = "",
    val options: List<ProductOption>? = null,
    val additionalInfo: List<ProductAdditionalInfo>? = null,
    val genre: String? = null,
    val mediaCount: Int = 0,
    val communityId: Long = 0L,
    val productType: String = "",
    val verticalThumbnailUrl: String? = null,
    val thumbnailUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format, and createFromParcel must read in exactly this
     * order, or later fields will come back as the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(saleEndAtMs)
        out.writeString(yearOfCreation)
        out.writeString(productId)
        // A 1 or 0 marker before each nullable nested object tells the reader whether an object
        // payload follows.
        if (displayName != null) {
            out.writeInt(1)
            displayName.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        if (description != null) {
            out.writeInt(1)
            description.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeLong(saleStartAtMs)
        out.writeString(saleStatus)
        // A non-null list is written as 1, then its size, then each element, so a two-element list
        // writes 1, 2 and two payloads. A null list writes only 0.
        if (options != null) {
            out.writeInt(1)
            out.writeInt(options.size)
            options.forEach { it.writeToParcel(out, flags) }
        } else {
            out.writeInt(0)
        }
        if (additionalInfo != null) {
            out.writeInt(1)
            out.writeInt(additionalInfo.size)
            additionalInfo.forEach { it.writeToParcel(out, flags) }
        } else {
            out.writeInt(0)
        }
        out.writeString(genre)
        out.writeInt(mediaCount)
        out.writeLong(communityId)
        out.writeString(productType)
        out.writeString(verticalThumbnailUrl)
        out.writeString(thumbnailUrl)
    }

    class Creator : Parcelable.Creator<MediaProduct> {
        override fun createFromParcel(parcel: Parcel): MediaProduct {
            // Arguments are passed by position, and their order matches the writes. The !! reads
            // for productId, saleStatus and productType match fields that are never null when
            // written.
            return MediaProduct(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ProductName.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else ProductDescription.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Array(parcel.readInt()) {
                    // Array's initializer runs in index order, so the elements are rebuilt in the
                    // order they were written.
                    ProductOption.CREATOR.createFromParcel(parcel)
                }.toList(),
                if (parcel.readInt() == 0) null else Array(parcel.readInt()) {
                    ProductAdditionalInfo.CREATOR.createFromParcel(parcel)
                }.toList(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaProduct?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Delegating the companion to a Creator instance exposes the CREATOR object that Parcel-based
     * code uses to rebuild MediaProduct.
     */
    companion object CREATOR : Parcelable.Creator<MediaProduct> by Creator()
}
