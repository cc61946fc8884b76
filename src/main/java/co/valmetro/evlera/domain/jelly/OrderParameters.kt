/*
 * Holds the inputs for placing a jelly order and converts them into the JellyBody request model.
 * The conversion turns point into a string and wraps the optional exchange item.
 */
package co.valmetro.evlera.domain.jelly

import co.valmetro.evlera.base.model.purchase.JellyBody
import co.valmetro.evlera.base.model.purchase.JellyBodyExtra

data class OrderParameters(
    val orderValidationRequired: Boolean = true,
    val productId: String,
    val point: Long,
    val storeItemId: String,
    val exchangeItem: String? = null
) {
    companion object {
        /**
         * Prefixes the id, so "42" becomes "post-42".
         */
        fun formatPostId(postId: String): String {
            return "post-$postId"
        }
    }
}

fun OrderParameters.toJellyBody(): JellyBody {
    return JellyBody(
        productId = productId,
        point = point.toString(),
        storeItemId = storeItemId,
        extra = exchangeItem?.let {
            JellyBodyExtra(exchangeItem = it)
        }
    )
}
