/*
 * Describes one purchase for a history list: the product, with its extension, type, duration and
 * community name, and three millisecond timestamps for status update, expiry and purchase.
 */
package co.valmetro.tv.evlera.data.model

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductDurationType
import co.valmetro.evlera.base.model.product.ProductExtension
import co.valmetro.evlera.base.model.product.ProductType

/**
 * Every field but product has a default, so callers can pass only the product; omitted times
 * become 0 and omitted strings empty.
 */
@Keep
data class PurchaseHistoryItem (
    val product: Product,
    val extension: ProductExtension = ProductExtension(),
    val productId: String = "",
    val type: ProductType = ProductType.NONE,
    val statusUpdateAtMs: Long = 0,
    val expireAtMs: Long = 0,
    val purchaseAtMs: Long = 0,
    val communityName: String = "",
    val durationType: ProductDurationType = ProductDurationType.UNKNOWN,
    val durationTypeName: String = "",
)
