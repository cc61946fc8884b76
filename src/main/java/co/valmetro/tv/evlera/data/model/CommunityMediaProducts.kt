/*
 * Holds a batch of products and a flag, false by default, saying whether more can be loaded.
 */
package co.valmetro.tv.evlera.data.model

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.product.Product

@Keep
data class CommunityMediaProducts(
    val products: List<Product>,
    val hasMoreContent: Boolean = false
)
