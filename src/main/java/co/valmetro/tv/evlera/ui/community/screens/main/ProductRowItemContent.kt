/*
 * Renders the recommended-products row of the community screen's success state inside a TV lazy
 * list. The product list and the has-more flag come from state.recomMediaProducts, while clicks
 * and the show-more action go out through onAction. Focus changes and focus requesters are tied to
 * this row's index and written into the shared focusedPair, columnIndex and focusRequesters, which
 * other rows also hold.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.extension.handleKeyEvents
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaProductRow
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.common.ui.compose.extension.toPx
import co.valmetro.tv.evlera.R

@Composable
internal fun TvLazyListItemScope.ProductRowItemContent(
    isFocusAtEdge: (rowIndex: Int) -> Boolean,
    index: Int,
    state: CommunityMainState.Success,
    onAction: (CommunityAction, pop: Boolean) -> Unit,
    offset: Int,
    focusedPair: MutableState<Pair<Int, Int>?>,
    columnIndex: MutableIntState,
    id: Long,
    focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) {
    WTvCommunityMediaProductRow(
        modifier = Modifier
            .bringIntoViewIfChildIsFocused(130.5.dp.toPx)
            .handleKeyEvents(
                isFocusedEdge = remember(isFocusAtEdge, index) {
                    EdgeFocusCheck(
                        isFocusAtEdge = isFocusAtEdge,
                        index = index
                    )
                }
            ),
        productList = state.recomMediaProducts.products,
        hasMore = state.recomMediaProducts.hasMoreContent,
        defaultFocusRequester = stringResource(R.string.media_product_row_title),
        focusRequester = FocusRequesterRegistrar(
            focusRequesters = focusRequesters,
            index = index
        ),
        onClickProduct = remember(onAction) { ProductClickHandler(onAction) },
        onFocusProduct = remember(focusedPair, index, columnIndex) {
            ProductFocusHandler(
                index = index,
                focusedPair = focusedPair,
                columnIndex = columnIndex,
            )
        },
        onClickShowMoreProduct = remember(onAction, id) {
            ShowAllProductsHandler(
                onAction = onAction,
                id = id
            )
        },
    )
}
