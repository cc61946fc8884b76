/*
 * Renders a titled row of at most eight community products for TV, with an optional trailing
 * "more" tile. The title row and the TvLazyRow share one list state, and the title row also gets
 * the index of the last focused tile. Each tile reports its FocusRequester and its focus events
 * upward together with its position. The "more" tile takes the position just after the last
 * product. When the product list is null, nothing is composed at all.
 */
package co.valmetro.tv.evlera.ui.community.components

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import co.valmetro.tv.evlera.extension.handleDPadEnterEvent
import co.valmetro.tv.evlera.media.WTvMediaTitleRow
import co.valmetro.tv.evlera.util.FocusGroup
import co.valmetro.evlera.base.model.product.Product
import androidx.compose.ui.res.stringResource
import co.valmetro.tv.evlera.R

@Composable
fun WTvCommunityMediaProductRow(
    modifier: Modifier = Modifier,
    products: List<Product>? = null,
    showMoreItem: Boolean = false,
    title: String = "",
    onFocusRequester: ((Int, FocusRequester) -> Unit) = { _, _ -> },
    onProductClick: ((Product) -> Unit) = {},
    onProductFocused: ((Int, Product) -> Unit) = { _, _ -> },
    onMoreClick: (() -> Unit) = {}
) {
    val listState = rememberTvLazyListState()
    // Starts at 0 and is set only from the tiles' focus callbacks. Because it is Compose state,
    // each change recomposes the title row that reads it.
    var focusedIndex by remember { mutableIntStateOf(0) }
    // At most 8 products are shown in the row
    val plist = products?.take(8) ?: return
    // An empty, non-null list still shows the title and, when showMoreItem is true, the "more"
    // tile, because the early return only catches null.
    Column(modifier = modifier.focusGroup()) {
        WTvMediaTitleRow(title, listState, focusedIndex)
        FocusGroup {
            // Users cannot scroll the row directly, so focus moves alone drive scrolling. The
            // pivot keeps the focused tile about 9.9% of the row's width from its start edge.
            TvLazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 35.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                userScrollEnabled = false,
                pivotOffsets = PivotOffsets(parentFraction = 0.099f)
            ) {
                items(plist.size) { index ->
                    val item = plist[index]
                    // Keying by productId ties each tile's composition state, such as its focus
                    // requester, to the product rather than to its slot.
                    key(item.productId) {
                        // Pressing D-pad enter on a focused tile calls onProductClick with that
                        // tile's product.
                        val focusModifier = Modifier
                            .restorableFocus()
                            .focusable()
                            .handleDPadEnterEvent { onProductClick(item) }
                        WTvCommunityProductView(
                            modifier = focusModifier,
                            product = item,
                            onFocusRequester = { focusRequester ->
                                onFocusRequester(index, focusRequester)
                            },
                            onItemFocus = {
                                focusedIndex = index
                                onProductFocused(index, item)
                            }
                        )
                    }
                }

                // The "more" tile's index equals plist.size: with ten input products the cap gives
                // eight, so the tile is index 8.
                if (showMoreItem) {
                    item {
                        val focusModifier = Modifier
                            .restorableFocus()
                            .focusable()
                            .handleDPadEnterEvent { onMoreClick() }
                        WTvCommunityMoreItemView(
                            modifier = focusModifier,
                            contentPadding = PaddingValues(bottom = 64.5.dp),
                            isLarge = false,
                            onRequesterReady = { focusRequester ->
                                onFocusRequester(plist.size, focusRequester)
                            },
                            onItemFocus = {
                                focusedIndex = plist.size
                                onProductFocused(plist.size, Product.Companion.empty)
                            }
                        )
                    }

                }
            }
        }
    }
    // The 31 dp gap is emitted after the Column in the caller's layout. It is skipped when
    // products is null, because the function returns first.
    Spacer(modifier = Modifier.height(31.dp))
}

@Preview()
@Composable
private fun WTvCommunityMediaProductRowPreview() {
    // Previews one default Product followed by the "more" tile.
    val products = listOf<Product>(Product())
    WTvCommunityMediaProductRow(products = products, showMoreItem = true, title = stringResource(
        R.string.media_product_row_title)
    )
}
