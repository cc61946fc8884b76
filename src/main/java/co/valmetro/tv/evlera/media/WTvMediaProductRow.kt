/*
 * Draws a titled horizontal TV row of product thumbnails from either a plain list of Product or
 * paged PurchasedProduct items. If both are given, each source gets its own title and row. The
 * title rows and lazy rows share one scroll state and one current-index holder, so focusing a
 * thumbnail updates the index the title row reads. D-pad events on the column reach onEnter, and
 * thumbnails pass focus-move requests to onMoveFocusRequest.
 */
package co.valmetro.tv.evlera.media

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.common.ui.compose.extension.wClickable

/**
 * Every parameter except onOpenNavigationDrawer has a default, so callers pass list, items or
 * both. With both null, only the empty Column and the Spacer are emitted. Nullable callbacks are
 * invoked through safe calls, so a null one is simply skipped.
 */
@Composable
fun WTvMediaProductRow(
    list: List<Product>? = null,
    items: LazyPagingItems<PurchasedProduct>? = null,
    title: String = "",
    onMoveFocusRequest: (direction: Int, focusRequester: FocusRequester) -> Unit = { _, _ -> },
    onClick: ((Product) -> Unit)? = null,
    onMoved: ((Int, Product) -> Unit)? = null,
    onClickPurchased: ((PurchasedProduct) -> Unit)? = null,
    onMovedPurchased: ((Int, PurchasedProduct) -> Unit)? = null,
    onOpenNavigationDrawer: () -> Unit
) {
    // Remembered here and handed to both the title row and the lazy row, so the scroll position
    // survives recomposition. When both sources are set, both rows drive this same state.
    val lazyListState = rememberTvLazyListState()
    // Index of the most recently focused thumbnail. It starts at 0, so onEnter opens the drawer
    // even before any item has taken focus. As an int state, writes from onItemFocus recompose the
    // title rows that read it.
    val currentRowIndex = remember { mutableIntStateOf(0) }

    // Opens the navigation drawer while the first item is the current one; the key event is not consumed.
    val onEnter: () -> Boolean = remember(currentRowIndex, onOpenNavigationDrawer) {
        {
            // For example, focusing item 3 sets the index to 3 and blocks the drawer. Moving back
            // to item 0 resets it, and the next handled key opens the drawer.
            if (currentRowIndex.intValue == 0) {
                onOpenNavigationDrawer()
            }
            false
        }
    }

    Column(
        modifier = Modifier
            .bringIntoViewIfChildIsFocused()
            .handleDPadKeyEvents(onEnter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This branch renders whenever list is non-null, even if it is empty; an empty list gives
        // a title row with an empty lazy row.
        if (list != null) {
            WTvMediaTitleRow(title, lazyListState, currentRowIndex.intValue)
            FocusGroup {
                TvLazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    state = lazyListState,
                    contentPadding = PaddingValues(horizontal = 35.dp),
                    reverseLayout = false,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Slots are addressed by position. The captured index is what onItemFocus
                    // stores and reports, so it always matches the position in list.
                    items(list.size) { index ->
                        val item = list[index]
                        // Keying by productId ties this slot's composition state, including the
                        // AnimatedContent, to the product rather than to its position.
                        key(item.productId) {
                            // Runs a content transition whenever the Product at this key changes
                            // to a value that is not equal to the previous one.
                            AnimatedContent(
                                targetState = item,
                                label = "WTvMediaProductThumbnail"
                            ) { product ->
                                WTvMediaProductThumbnail(
                                    modifier = Modifier
                                        .restorableFocus()
                                        .focusable()
                                        .wClickable { onClick?.invoke(product) },
                                    product = product,
                                    itemIndex = index,
                                    focusedItemRequester = onMoveFocusRequest,
                                    onItemFocus = {
                                        currentRowIndex.intValue = index
                                        onMoved?.invoke(index, product)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
        if (items != null) {
            // Only the refresh state is checked. The paged row appears once the initial load or a
            // refresh is no longer loading. While loading, or after an error, nothing is drawn for
            // this source.
            when (items.loadState.refresh) {
                is LoadState.NotLoading -> {
                    WTvMediaTitleRow(title, lazyListState, currentRowIndex.intValue)
                    FocusGroup {
                        TvLazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            state = lazyListState,
                            contentPadding = PaddingValues(horizontal = 35.dp),
                            reverseLayout = false,
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            // itemCount counts placeholders too. Reading items[index] lets Paging
                            // fetch further pages as the row scrolls, and a slot whose item is
                            // still null emits nothing.
                            items(items.itemCount) { index ->
                                val item = items[index] ?: return@items
                                // The key is the nested product's id, which is null whenever
                                // product is null.
                                key(item.product?.productId) {
                                    AnimatedContent(
                                        targetState = item,
                                        label = "WTvMediaProductThumbnail"
                                    ) { item ->
                                        WTvMediaProductThumbnail(
                                            modifier = Modifier
                                                .restorableFocus()
                                                .focusable()
                                                .wClickable { onClickPurchased?.invoke(item) },
                                            purchasedProduct = item,
                                            itemIndex = index,
                                            focusedItemRequester = onMoveFocusRequest,
                                            onItemFocus = {
                                                currentRowIndex.intValue = index
                                                onMovedPurchased?.invoke(index, item)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                is LoadState.Loading -> {
                }

                is LoadState.Error -> {
                }
            }
        }
    }

    // This sits outside the Column, so the 31 dp gap is emitted into the caller's layout after the
    // column rather than inside it.
    Spacer(modifier = Modifier.height(31.dp))
}
