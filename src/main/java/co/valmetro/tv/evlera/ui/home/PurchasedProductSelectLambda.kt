/*
 * Builds the focus handler for purchased-media items: it records the focused cell and shows that
 * product's thumbnail as the selected image.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.product.thumbnailUrl
import co.valmetro.evlera.base.model.purchase.PurchasedProduct

/**
 * A missing nested product or thumbnail URL yields an image with an empty URL, so the previous
 * thumbnail is still replaced.
 */
internal fun PurchasedProductSelectLambda(
    lastFocusedItem: MutableState<Pair<Int, Int>>,
    selectedThumbnail: MutableState<HomeMediaContent>
): (Int, PurchasedProduct) -> Unit = { index: Int, product: PurchasedProduct ->
    lastFocusedItem.value = WTvHomeCategories.PURCHASED_MEDIA.index to index
    val thumbnailUrl = product.product?.thumbnailUrl
    selectedThumbnail.value = HomeMediaContent.ImageContent(thumbnailUrl ?: "")
}
