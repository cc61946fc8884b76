/*
 * Renders one admin category slot as a row inside a TV lazy list item, picking a post row or a
 * product row from the slot's category type. The constructor carries what the row needs: the
 * focus-index and column-index states shared with the rest of the screen, the focus requester map
 * keyed by index pairs, and callbacks for category navigation and post actions. Each row's
 * modifier combines bring-into-view behaviour with right-direction D-pad handling before the row
 * composable receives it.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import co.valmetro.tv.evlera.extension.handleDPadKeyEvents
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaPostRow
import co.valmetro.tv.evlera.ui.community.components.WTvCommunityMediaProductRow
import co.valmetro.tv.evlera.util.bringIntoViewIfChildIsFocused
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.extension.CategoryType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.common.ui.compose.extension.toPx
import kotlin.Pair

/**
 * itemIndex is the list position shared by every slot of the admin section, while slotIndex tells
 * the slots apart; both are passed into the handlers built below.
 */
internal class CategorySlotItem(
    private val slot: MediaCategorySlot,
    private val itemIndex: Int,
    private val onCategoryIndex: (Int) -> Boolean,
    private val slotIndex: Int,
    private val onPostAction: (CommunityAction, Boolean) -> Unit,
    private val focusedIndexState: MutableState<Pair<Int, Int>>,
    private val columnIndexState: MutableIntState,
    private val previewHeight: (Post) -> Float,
    private val focusRequesters: Map<Pair<Int, Int>, FocusRequester>,
) {
    /**
     * Emits nothing when the category is neither MEDIA nor PACKAGE, or when the matching paging
     * field (posts or products) is null; otherwise the row's items come from that paging object's
     * data list.
     */
    @Composable
    fun renderCategorySlot(scope: TvLazyListItemScope) {
        scope.apply {
            when (slot.category.type) {
                CategoryType.MEDIA -> {
                    slot.posts?.let { mediaPaging ->
                        val halfRowHeight = if (itemIndex < 2) 313.dp else 167.dp
                        // Rows at item index 0 or 1 use 313 dp and later ones 167 dp; for example
                        // itemIndex 3 gives 167 dp, which is converted to pixels and passed as
                        // requestHalf.
                        val halfRowHeightPx = halfRowHeight.toPx
                        // The modifier is built first and handed over with let, so bring-into-view
                        // and D-pad handling wrap the whole row; the more button shows only above
                        // 8 posts, so 9 posts show it and 8 do not.
                        Modifier
                            .bringIntoViewIfChildIsFocused(requestHalf = halfRowHeightPx)
                            .handleDPadKeyEvents(
                                onDirectionRight = remember(onCategoryIndex, itemIndex, slotIndex) {
                                    // Remembered on onCategoryIndex, itemIndex and slotIndex, so
                                    // the same handler instance survives recomposition until one
                                    // of these changes.
                                    MediaPostKeyHandler(onCategoryIndex, itemIndex, slotIndex)
                                }
                            ).let { mediaModifier ->
                                WTvCommunityMediaPostRow(
                                    modifier = mediaModifier,
                                    posts = mediaPaging.data,
                                    categoryTitle = slot.category.title,
                                    showMoreButton = mediaPaging.data.size > 8,
                                    enableKeyEvents = true,
                                    fillRowHeight = false,
                                    firstItemFocusRequester = MediaPostFocusRequester(focusRequesters, itemIndex),
                                    onItemClick = remember(onPostAction) { MediaPostClickHandler(onPostAction) },
                                    onRequestPreview = MediaPostPreviewRenderer(onPostAction, slot),
                                    onFocusChanged = remember(focusedIndexState, itemIndex, columnIndexState) {
                                        // Remembered against both shared states and itemIndex, so
                                        // a new updater is made only when one of them changes.
                                        MediaPostFocusIndexUpdater(itemIndex, focusedIndexState, columnIndexState)
                                    },
                                    previewHeight = previewHeight,
                                )
                            }
                    }
                }
                // Mirrors the MEDIA branch with a product row; its key handler is remembered
                // without slotIndex, so it is recreated only when onCategoryIndex or itemIndex
                // changes.
                CategoryType.PACKAGE -> {
                    slot.products?.let { productPaging ->
                        val halfRowHeight = if (itemIndex < 2) 313.dp else 167.dp
                        val halfRowHeightPx = halfRowHeight.toPx
                        Modifier
                            .bringIntoViewIfChildIsFocused(requestHalf = halfRowHeightPx)
                            .handleDPadKeyEvents(
                                onDirectionRight = remember(onCategoryIndex, itemIndex) {
                                    ProductKeyHandler(onCategoryIndex, itemIndex)
                                }
                            ).let { productModifier ->
                                WTvCommunityMediaProductRow(
                                    modifier = productModifier,
                                    products = productPaging.data,
                                    showMoreButton = productPaging.data.size > 8,
                                    categoryTitle = slot.category.title,
                                    firstItemFocusRequester = ProductFocusRequester(focusRequesters, itemIndex),
                                    onItemClick = remember(onPostAction) { ProductClickHandler(onPostAction) },
                                    onFocusChanged = remember(focusedIndexState, itemIndex, columnIndexState) {
                                        ProductFocusIndexUpdater(itemIndex, focusedIndexState, columnIndexState)
                                    },
                                    onRequestPreview = ProductPreviewRenderer(onPostAction, slot)
                                )
                            }
                    }
                }
                else -> {
                    // Other category types show nothing
                }
            }
        }
    }
}
