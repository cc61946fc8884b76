/*
 * A product's descriptive extension record, decoded from JSON and passable between Android
 * components. Every constructor parameter has a default, so JSON keys missing from the payload
 * become empty strings, zeros, NONE enum values, empty lists or a null purchase button.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi generates this class's JSON adapter at build time, and Parcelize generates its Parcelable
 * code from the constructor properties.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ProductExtension (
    val id: Long = 0,
    val communityId: Long = 0,
    val title: String = "",
    val type: ProductExtensionType = ProductExtensionType.NONE,
    val thumbnailImgPath: String = "",
    val genre: String = "",
    val yearOfCreation: String = "",
    val status: ProductStatus = ProductStatus.NONE,
    val saleStartAtMs: Long = 0L,
    val saleEndAtMs: Long = 0L,
    val options: List<ProductExtensionOption> = emptyList(),
    val precautionInfo: List<ProductAdditionalInfo> = emptyList(),
    val additionalInfo: List<ProductAdditionalInfo> = emptyList(),
    val purchaseButtonInfo: PurchaseButtonInfo? = null,
    val displayName: String = "",
    val description: String = "",
    val genreName: String = "",
) : Parcelable
