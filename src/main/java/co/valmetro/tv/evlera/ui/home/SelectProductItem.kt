/*
 * Called with a product's index and value, this records the position as (RECENT_PRODUCTS index,
 * index) and sets the shared preview to the product's thumbnail image. For example, index 3 yields
 * (RECENT_PRODUCTS.index, 3).
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.thumbnailUrl
import kotlin.Pair

internal class SelectProductItem(
    private val lastFocusedItem: MutableState<Pair<Int, Int>>,
    private val thumbnail: MutableState<HomeMediaContent>
) : (Int, Product) -> Unit {
    override fun invoke(index: Int, product: Product) {
        lastFocusedItem.value = (
            Pair(WTvHomeCategories.RECENT_PRODUCTS.index, index)
        )
        thumbnail.value = (
            HomeMediaContent.ImageContent(product.thumbnailUrl)
        )
    }
}
