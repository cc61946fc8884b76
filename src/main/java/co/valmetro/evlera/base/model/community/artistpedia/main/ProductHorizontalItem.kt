/*
 * One product entry with prices, discount, icons, status and sale links. Every field has a default
 * (empty string, zero, false or null), so a JSON object missing any key still produces an item.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductHorizontalItem(
    val currencyCode: String = "",
    val icons: List<ProductIcon>? = null,
    val isDiscountDisplay: Boolean = false,
    val discount: Discount? = null,
    val isPreOrder: Boolean = false,
    val name: String = "",
    val originalPrice: Double = 0.0,
    val saleDetailDeepLink: String = "",
    val saleDetailWebLink: String = "",
    val saleId: Long = 0,
    val salePrice: Double = 0.0,
    val status: String = "",
    val thumbnailImageUrl: String = "",
)
