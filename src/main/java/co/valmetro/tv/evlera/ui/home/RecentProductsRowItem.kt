/*
 * Lazy-list item content that draws the recent products list as a WTvMediaProductRow under the
 * recent products title. Focus requesters go into the shared map under the RECENT_PRODUCTS
 * category, and selecting an item updates the shared focus position and thumbnail.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.media.WTvMediaProductRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import kotlin.Pair

internal class RecentProductsRowItem(
    private val onAction: (Any) -> Unit,
    private val lastFocusedItem: MutableState<Pair<Int, Int>>,
    private val thumbnail: MutableState<HomeMediaContent>,
    private val onBack: () -> Unit,
    private val uiState: State<WTvHomeViewState>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
) : @Composable (TvLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: TvLazyListItemScope) {
        WTvMediaProductRow(
            uiState.value.recentProductsList,
            null,
            stringResource(R.string.home_recent_products_title),
            PutProductFocusRequester(focusRequesters),
            onAction,
            remember(lastFocusedItem, thumbnail)
            { SelectProductItem(lastFocusedItem, thumbnail) },
            null,
            null,
            onBack,
        )
    }
}
