/*
 * Adds one lazy-list item per row of the community screen and numbers the rows for focus handling.
 * Row numbers are fixed while the list is built. Media rows always start at 1 and the rows after
 * them continue from the media list count, so row 0 is simply absent when there are no live posts.
 * Each row reports focus through the shared focused lambda and passes the up key with its row
 * number to focusTopMenuIfZeroIndex. The media, product and category rows also register their
 * focus requesters in focusRequestersMap under their row number. Clicks and navigation go out
 * through onAction.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListScope
import co.valmetro.evlera.base.model.community.extension.CategoryType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.model.CommunityMediaPostsType
import co.valmetro.tv.evlera.data.model.WTvCommunityCategoryType
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.media.WTvLivePostRow
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaPostRow
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaProductRow
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.common.ui.compose.extension.conditional
import co.valmetro.evlera.common.ui.compose.extension.toPx

/**
 * The rows of a loaded community, in focus-grid order: the live posts (row 0), one row per media
 * list (rows 1..n), the recommended products, then one row per admin category (a PACKAGE
 * category's products, any other's posts). Focusing a post remembers its (row, index) and
 * previews it; up from the first row opens the top menu.
 */
internal fun TvLazyListScope.communityScreenItems(
    state: CommunityMainState.Success,
    communityId: Long,
    currentColumnIndex: Int,
    onColumnIndexChange: (Int) -> Unit,
    focusTopMenuIfZeroIndex: (Int) -> Boolean,
    onAction: (CommunityAction, Boolean) -> Unit,
    onItemFocused: (Pair<Int, Int>) -> Unit,
    focusRequestersMap: MutableMap<Pair<Int, Int>, FocusRequester>,
    offsetTop: Boolean,
    onOffsetTopChange: (Boolean) -> Unit,
    getItemHistory: (Post) -> Float,
) {
    // Reports the focused (row, index) and calls the change callbacks only when a value differs
    // from the one captured here. For example, focusing row 2, index 3 while currentColumnIndex is
    // 0 and offsetTop is false calls onItemFocused(2 to 3), onColumnIndexChange(2) and
    // onOffsetTopChange(true).
    val focused = { row: Int, index: Int ->
        onItemFocused(row to index)
        if (currentColumnIndex != row) onColumnIndexChange(row)
        if (offsetTop != (row > 0)) onOffsetTopChange(row > 0)
    }
    // Each row gets its own handler, so the up key carries that row's number; the Boolean from
    // focusTopMenuIfZeroIndex is what the key handler receives.
    val rowModifier = { row: Int -> Modifier.handleDPadKeyEvents(onUp = { focusTopMenuIfZeroIndex(row) }) }
    // With no live posts nothing is emitted for row 0, and the media rows still start at 1.
    if (state.livePosts.isNotEmpty()) {
        item {
            // Selecting a live item both records focus at row 0 and asks for its preview; this is
            // the only action here sent with true.
            WTvLivePostRow(
                modifier = rowModifier(0).height(408.dp),
                postList = state.livePosts,
                categoryTitle = stringResource(R.string.live_row_title),
                showCommunityName = false,
                onItemFocus = FocusRequesterMapLambda(focusRequestersMap),
                onPostClick = PostClickLambda(onAction),
                onItemSelected = { index, post ->
                    focused(0, index)
                    onAction(CommunityAction.RequestPreview(post), true)
                },
            )
        }
    }
    // Media row numbers are listIndex + 1 whether or not the live row exists.
    state.communityMediaPostsList.forEachIndexed { listIndex, mediaPosts ->
        val row = listIndex + 1
        item {
            // Rows below 2 keep 313dp above them in view: row 1 brings the live row above it into view.
            val firstRowsMargin = 313.dp.toPx
            WTvCommunityMediaPostRow(
                modifier = rowModifier(row).conditional(row < 2, { bringIntoViewIfChildIsFocused(firstRowsMargin) }),
                postList = mediaPosts.posts,
                title = stringResource(
                    when (mediaPosts.type) {
                        // The when covers all three media list types; it picks the title here and
                        // the destination of the more button below.
                        CommunityMediaPostsType.CONTINUE_WATCHING -> R.string.community_continue_watching
                        CommunityMediaPostsType.RECENT_MEDIA -> R.string.community_recent_media
                        CommunityMediaPostsType.LIVE_POST -> R.string.community_live_post
                    }
                ),
                showMore = mediaPosts.hasMoreContent,
                isLarge = mediaPosts.type == CommunityMediaPostsType.CONTINUE_WATCHING,
                onFocusRequesterChanged = FocusRequesterRegistrar(focusRequestersMap, row)::registerFocusRequester,
                onPostClick = PostClickHandler(onAction),
                onMoreClick = {
                    onAction(
                        when (mediaPosts.type) {
                            CommunityMediaPostsType.CONTINUE_WATCHING -> CommunityAction.NavigateToContinueWatching(communityId)
                            CommunityMediaPostsType.RECENT_MEDIA -> CommunityAction.NavigateToPosts(communityId, WTvCommunityCategoryType.RECENT_MEDIA)
                            CommunityMediaPostsType.LIVE_POST -> CommunityAction.NavigateToPosts(communityId, WTvCommunityCategoryType.LIVE_POST)
                        },
                        false,
                    )
                },
                onPostPositioned = { index, _ -> focused(row, index) },
                postWeight = getItemHistory,
            )
        }
    }
    // Later rows count on from the media rows: with two media lists the next free row is 3.
    var nextRow = state.communityMediaPostsList.size + 1
    if (state.communityRecomMediaPosts.products.isNotEmpty()) {
        // row is taken before item, while the list is being built. The item content runs later, so
        // incrementing inside it would number the rows in composition order. nextRow advances only
        // when the products row is shown, so without products the first admin category takes row 3
        // in the example above.
        val row = nextRow++
        item {
            WTvCommunityMediaProductRow(
                modifier = rowModifier(row),
                products = state.communityRecomMediaPosts.products,
                showMoreItem = state.communityRecomMediaPosts.hasMoreContent,
                title = stringResource(R.string.media_product_row_title),
                onFocusRequester = FocusRequesterRegistrar(focusRequestersMap, row)::registerFocusRequester,
                onProductClick = ProductClickNavigation(onAction),
                onProductFocused = { index, _ -> focused(row, index) },
                onMoreClick = ProductNavigateHandler(onAction, communityId)::navigateToProducts,
            )
        }
    }
    // Each admin category takes the next row number whether or not its data is present.
    state.communityAdminCategoryPosts.forEach { slot ->
        val row = nextRow++
        item {
            // PACKAGE categories show their products, and null product data is passed on as null.
            // The more item turns on above 8 items: 9 products show it, 8 do not.
            if (slot.category.type == CategoryType.PACKAGE) {
                WTvCommunityMediaProductRow(
                    modifier = rowModifier(row),
                    products = slot.products?.data,
                    showMoreItem = slot.products?.data.orEmpty().size > 8,
                    title = slot.category.title,
                    onFocusRequester = FocusRequesterRegistrar(focusRequestersMap, row)::registerFocusRequester,
                    onProductClick = ProductClickNavigation(onAction),
                    onProductFocused = { index, _ -> focused(row, index) },
                    onMoreClick = { onAction(CommunityAction.NavigateToAdminCategory(slot), false) },
                )
                // Returns from the item content only, so the post row below is skipped for a
                // PACKAGE category.
                return@item
            }
            // Other categories show their posts, with null data as an empty list. Their more
            // button, like the product one, sends NavigateToAdminCategory with the whole slot.
            WTvCommunityMediaPostRow(
                modifier = rowModifier(row),
                postList = slot.posts?.data.orEmpty(),
                title = slot.category.title,
                showMore = slot.posts?.data.orEmpty().size > 8,
                onFocusRequesterChanged = FocusRequesterRegistrar(focusRequestersMap, row)::registerFocusRequester,
                onPostClick = PostClickHandler(onAction),
                onMoreClick = { onAction(CommunityAction.NavigateToAdminCategory(slot), false) },
                onPostPositioned = { index, _ -> focused(row, index) },
                postWeight = getItemHistory,
            )
        }
    }
}
