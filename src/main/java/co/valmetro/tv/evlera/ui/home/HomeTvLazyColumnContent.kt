/*
 * Fills the home screen's TV lazy column with up to seven rows, one per section whose data is
 * non-empty: recent media, user history, purchased products, live posts, ended lives, recent media
 * my-artist posts and recent products. The checks run in a fixed order, and that order is the
 * on-screen row order. Every row gets the same lastFocusedItem, thumbnail and focusRequesters
 * objects, so the focus position and the preview image are shared across all rows. itemCount[0] is
 * bumped in place so the caller can read how many rows were added.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyListScope
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import kotlin.Pair

/**
 * Function object passed as the column's content lambda; itemCount is an IntArray so that counts
 * made here are seen by anyone holding the same array.
 */
internal class HomeTvLazyColumnContent(
    private val itemCount: IntArray,
    private val purchasedItems: LazyPagingItems<PurchasedProduct>,
    private val uiState: State<HomeViewState>,
    private val isOnline: Boolean,
    private val onAction: (Any) -> Unit,
    private val lastFocusedItem: MutableState<Pair<Int, Int>>,
    private val thumbnail: MutableState<HomeMediaContent>,
    private val onBack: () -> Unit,
    private val columnIndex: Int,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>,
    private val onPostClick: (Post) -> Float
) : (TvLazyListScope) -> Unit {
    /**
     * Nothing here resets itemCount[0], so after a call it holds its earlier value plus the rows
     * added; for example, with only the live and recent products lists filled, it grows by 2 and
     * those two rows appear in that order.
     */
    override fun invoke(tvLazyColumn: TvLazyListScope) {
        // Each non-empty section adds one row and is counted in itemCount[0].
        tvLazyColumn.run {
            if (uiState.getUiState().recentMediaListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = RecentMediaItem(
                        isOnline,
                        onAction,
                        lastFocusedItem,
                        thumbnail,
                        onBack,
                        columnIndex,
                        uiState,
                        focusRequesters,
                    )
                )
            }
            if (uiState.getUiState().userHistoryListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = UserHistoryItem(
                        onPostClick, onAction, lastFocusedItem,
                        thumbnail, onBack, uiState, focusRequesters,
                    )
                )
            }
            // Purchases are tested against the currently loaded paging snapshot instead of
            // uiState, so this row is left out until at least one page has loaded.
            if (purchasedItems.itemSnapshotList.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = renderProductRow(
                        purchasedItems, onAction, lastFocusedItem,
                        thumbnail, onBack, focusRequesters,
                    )
                )
            }
            if (uiState.getUiState().liveListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = renderLivePostRow(
                        onAction, lastFocusedItem, thumbnail,
                        onBack, uiState, focusRequesters,
                    )
                )
            }
            // Ended lives reuse the media post row and, unlike the live row above, are given
            // onPostClick.
            if (uiState.getUiState().endedLiveListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = renderMediaPostRow(
                        onPostClick, onAction, lastFocusedItem, thumbnail,
                        onBack, uiState, focusRequesters,
                    )
                )
            }
            if (uiState.getUiState().recentMediaMyArtistListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = RecentMediaPostRowItem(
                        onPostClick, onAction, lastFocusedItem, thumbnail,
                        onBack, uiState, focusRequesters,
                    )
                )
            }
            if (uiState.getUiState().recentProductsListValue.isNotEmpty()) {
                itemCount[0]++
                item(
                    content = RecentProductsRowItem(
                        onAction, lastFocusedItem, thumbnail,
                        onBack, uiState, focusRequesters,
                    )
                )
            }
        }
    }
}
