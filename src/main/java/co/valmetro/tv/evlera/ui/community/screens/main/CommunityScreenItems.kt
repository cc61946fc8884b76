/*
 * Builds the content of the community screen's TV lazy list in a fixed order: a header item, one
 * item per media post row, an optional product row, then one item per admin category slot. Each
 * item gets an item index that counts rows from the header at 0, and all items receive the same
 * focus-index state, column-index state and focus requester map, so rows can be addressed by those
 * indices. The class is itself a TvLazyListScope function, so an instance can be passed wherever
 * list content is expected.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListScope
import co.valmetro.evlera.base.model.community.post.Post
import kotlin.Pair

internal class CommunityScreenItems(
    private val state: WTvCommunityViewState.Loaded,
    private val columnIndexState: MutableIntState,
    private val onCategoryIndex: (Int) -> Boolean,
    private val onPostAction: (CommunityAction, Boolean) -> Unit,
    private val flags: Int,
    private val focusedIndexState: MutableState<Pair<Int, Int>>,
    private val focusRequesters: Map<Pair<Int, Int>, FocusRequester>,
    private val rowFocusedState: MutableState<Boolean>,
    private val previewHeight: (Post) -> Float,
    private val scrollOffset: Long,
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        populateItems(scope)
    }

    private fun populateItems(scope: TvLazyListScope) {
        // Header
        scope.item {
            CommunityHeaderContent(
                indexState = columnIndexState,
                state = state,
                onCategoryIndex = onCategoryIndex,
                onPostAction = onPostAction,
                flags = flags,
                focusedIndexState = focusedIndexState,
                focusRequesters = focusRequesters,
            )
        }

        // Media Posts
        state.mediaPostsList.forEachIndexed { index, mediaPost ->
            scope.item {
                // Media rows are numbered from 1 because the header takes index 0; with three
                // media posts they get 1, 2 and 3.
                MediaRowItem(
                    itemIndex = index + 1,
                    rowFocusedState = rowFocusedState,
                    onCategoryIndex = onCategoryIndex,
                    mediaPost = mediaPost,
                    onPostAction = onPostAction,
                    flags = flags,
                    focusedIndexState = focusedIndexState,
                    indexState = columnIndexState,
                    previewHeight = previewHeight,
                    focusRequesters = focusRequesters,
                    scrollOffset = scrollOffset,
                )
            }
        }

        // Product Post
        if (state.recomMediaProducts.products.isNotEmpty()) {
            // The product row follows the last media row, so with three media posts it gets index
            // 4; it is added only when the recommended product list is non-empty.
            var productItemIndex = state.mediaPostsList.size + 1
            scope.item {
                ProductRowItem(
                    onCategoryIndex = onCategoryIndex,
                    itemIndex = productItemIndex,
                    state = state,
                    onPostAction = onPostAction,
                    flags = flags,
                    focusedIndexState = focusedIndexState,
                    indexState = columnIndexState,
                    scrollOffset = scrollOffset,
                    focusRequesters = focusRequesters,
                )
            }
        }

        // Admin Category
        if (state.adminCategoryPosts.isNotEmpty()) {
            // Admin slots follow the product row when it exists and the last media row otherwise:
            // with three media posts that gives 5 or 4. Every slot shares this one index and is
            // told apart by slotIndex.
            val adminItemIndex = if (state.recomMediaProducts.products.isNotEmpty()) {
                state.mediaPostsList.size + 2
            } else {
                state.mediaPostsList.size + 1
            }
            state.adminCategoryPosts.forEachIndexed { slotIndex, slot ->
                scope.item {
                    // The lazy item scope is passed through as the receiver renderCategorySlot
                    // needs for the row.
                    CategorySlotItem(
                        slot = slot,
                        itemIndex = adminItemIndex,
                        onCategoryIndex = onCategoryIndex,
                        slotIndex = slotIndex,
                        onPostAction = onPostAction,
                        focusedIndexState = focusedIndexState,
                        columnIndexState = columnIndexState,
                        previewHeight = previewHeight,
                        focusRequesters = focusRequesters
                    ).renderCategorySlot(this)
                }
            }
        }
    }
}
