/*
 * Adds the home screen's rows to a TV lazy list, emitting one lazy item for each section that has
 * content. Row indices come from a counter that advances only when a row is emitted, so the
 * indices stay consecutive: if the new media list is empty and the live list is not, the live row
 * is row 0. Every row reports focus through lastFocusedItemMap under the (row, index) pair and
 * through onItemFocused with the content to show for that item. Rows with empty sections take no
 * index, and the returned count equals the number of rows added.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import co.valmetro.tv.evlera.media.WTvLivePostRow
import co.valmetro.tv.evlera.media.WTvMediaPostRow
import co.valmetro.tv.evlera.media.WTvMediaProductRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeNewMediaRow
import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.PurchasedProduct

/**
 * The rows of the home list, one for each section that has content, in the order of the side
 * menu (WTvHomeNavigationDrawer): new media, live, my artists' media, products, ended lives,
 * watch history, then the purchased products. Each row registers its focus requesters under
 * (row, item) and reports the focused item with the background to show for it. Returns the
 * number of rows.
 */
internal fun TvLazyListScope.homeContents(
    state: WTvHomeViewState,
    pagingItems: LazyPagingItems<PurchasedProduct>,
    isFocused: Boolean,
    lastFocusedItemMap: MutableMap<Pair<Int, Int>, FocusRequester>,
    onItemFocused: (position: Pair<Int, Int>, content: HomeMediaContent) -> Unit,
    onItemClick: (Any) -> Unit,
    onOpenNavigationDrawer: () -> Unit,
    getWatchedProgress: (Post) -> Float,
): Int {
    var rowCount = 0
    // The index is taken when row is called, not when the item composes, so each item keeps the
    // index it got in this emitting order.
    fun row(content: @Composable TvLazyListItemScope.(row: Int) -> Unit) {
        val row = rowCount++
        item { content(row) }
    }
    // Curried so that each row fixes its own index once, and the row component then supplies the
    // item index and the post.
    val postFocused = { row: Int -> { index: Int, post: Post -> onItemFocused(row to index, HomeMediaContent.PostVideoContent(post)) } }
    // A null product, or a product with no thumbnail path, reports an empty image path.
    val productFocused = { row: Int ->
        { index: Int, product: Product? ->
            onItemFocused(row to index, HomeMediaContent.ImageContent(product?.extension?.thumbnailImgPath.orEmpty()))
        }
    }
    // A second requester under the same (row, index) pair replaces the first in the map.
    val register = { row: Int -> { index: Int, requester: FocusRequester -> lastFocusedItemMap[row to index] = requester } }

    // Unlike the other post rows, this one reports an image of the post's video thumbnail instead
    // of the post itself; autoFocus also needs this row to be index 0.
    if (state.recentMediaList.isNotEmpty()) row { row ->
        WTvHomeNewMediaRow(
            postList = state.recentMediaList,
            autoFocus = isFocused && row == 0,
            onFocusRequest = register(row),
            onButtonClick = onItemClick,
            onItemFocus = { index, post ->
                onItemFocused(row to index, HomeMediaContent.ImageContent(post.getVideoThumbnailUrl()))
            },
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    // WTvLivePostRow takes the registering callback as onItemFocus and the focus report as
    // onItemSelected, the reverse of the names the other rows use.
    if (state.liveList.isNotEmpty()) row { row ->
        WTvLivePostRow(
            postList = state.liveList,
            categoryTitle = stringResource(R.string.home_live),
            onItemFocus = register(row),
            onPostClick = onItemClick,
            onItemSelected = postFocused(row),
            onLeftEdge = onOpenNavigationDrawer,
        )
    }
    if (state.recentMediaMyArtistList.isNotEmpty()) row { row ->
        WTvMediaPostRow(
            postList = state.recentMediaMyArtistList,
            title = stringResource(R.string.home_recent_media_title),
            watchedProgress = getWatchedProgress,
            onItemFocusRequester = register(row),
            onPostClick = onItemClick,
            onItemFocus = postFocused(row),
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    if (state.recentProductsList.isNotEmpty()) row { row ->
        WTvMediaProductRow(
            list = state.recentProductsList,
            title = stringResource(R.string.home_recent_products_title),
            onMoveFocusRequest = register(row),
            onClick = onItemClick,
            onMoved = productFocused(row),
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    if (state.endedLiveList.isNotEmpty()) row { row ->
        WTvMediaPostRow(
            postList = state.endedLiveList,
            title = stringResource(R.string.home_ended_live),
            watchedProgress = getWatchedProgress,
            onItemFocusRequester = register(row),
            onPostClick = onItemClick,
            onItemFocus = postFocused(row),
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    if (state.userHistoryList.isNotEmpty()) row { row ->
        WTvMediaPostRow(
            postList = state.userHistoryList,
            title = stringResource(R.string.home_user_history_title),
            watchedProgress = getWatchedProgress,
            onItemFocusRequester = register(row),
            onPostClick = onItemClick,
            onItemFocus = postFocused(row),
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    // Checks only the items loaded so far, so the purchased row is left out while the paging list
    // has loaded nothing.
    if (pagingItems.itemSnapshotList.isNotEmpty()) row { row ->
        WTvMediaProductRow(
            items = pagingItems,
            title = stringResource(R.string.home_purchased_product),
            onMoveFocusRequest = register(row),
            onClickPurchased = onItemClick,
            onMovedPurchased = { index, purchased -> productFocused(row)(index, purchased.product) },
            onOpenNavigationDrawer = onOpenNavigationDrawer,
        )
    }
    // With every section empty this returns 0; with all seven present it returns 7.
    return rowCount
}
