/*
 * Builds the second fixed-height horizontal row of post cards from its own paged list. It shares
 * the selected state and the FocusRequester map with SampleScreenRowOne, so both rows write into
 * the same (row, column) key space. Each loaded post registers its FocusRequester and reports its
 * column through setLastFocusedItem.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyRow

import co.valmetro.evlera.base.model.community.post.Post

class SampleScreenRowTwo(
    private val pagingItems: LazyPagingItems<Post>,
    private val selected: MutableState<Pair<Int, Int>>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
) {

    @Composable
    fun buildRowSection(
        scope: TvLazyListItemScope
    ) {
        // Row 1 keeps these keys apart from row 0's. For example, the item at column 2 is stored
        // under (1, 2), not (0, 2).
        val rowIndex = 1

        // With parentFraction 0f, the focused item's pivot sits at the row's start edge while
        // focus moves along it.
        TvLazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            pivotOffsets = PivotOffsets(parentFraction = 0f)
        ) {
            items(pagingItems.itemCount) { index ->
                pagingItems[index]?.let { item ->
                    PrivatePostItem(
                        index = index,
                        setFocusRequester = {
                            val pair = Pair(rowIndex, index)
                            focusRequesters[pair] = it
                        },
                        setLastFocusedItem = remember(selected, rowIndex) {
                            { columnIndex: Int ->
                                setLastFocusedItem(selected, Pair(rowIndex, columnIndex))
                            }
                        },
                        item = item
                    )
                }
            }
        }
    }
}
