/*
 * Composes the purchased-product row from a paged list supplied by the caller, wiring in a focus
 * registrar for the shared map and a remembered selector over the focus and thumbnail states.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.media.WTvMediaProductRow
import co.valmetro.evlera.base.model.purchase.PurchasedProduct

class PurchasedProductRow(
    private val items: LazyPagingItems<PurchasedProduct>,
    private val onFocus: (Any) -> Unit,
    private val focusState: MutableState<Pair<Int, Int>?>,
    private val thumbnailState: MutableState<HomeMediaContent?>,
    private val onEnd: () -> Unit,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) {
    @Composable
    fun renderProductRow(scope: TvLazyListItemScope) =
        WTvMediaProductRow(
            items = items,
            title = stringResource(id = R.string.home_purchased_product),
            focusRequester = PurchasedProductFocusRegistrar(focusRequesters),
            onFocus = onFocus,
            // Reused across recompositions while both states stay the same
            onSelect = remember(focusState, thumbnailState) {
                PurchasedProductSelector(focusState, thumbnailState)
            },
            onEnd = onEnd,
        )
}
