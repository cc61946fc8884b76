/*
 * Builds one fixed-height horizontal row of post cards from a paged list, inside an outer TV lazy
 * list. Each loaded post goes to PrivatePostItem with two callbacks. One stores the item's
 * FocusRequester in a map shared with the caller. The other passes the item's column to
 * setLastFocusedItem along with the shared selected state, keyed by (row, column).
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

class SampleScreenRowOne(
    private val pagingItems: LazyPagingItems<Post>,
    private val selected: MutableState<Pair<Int, Int>>,
    private val focusRequesters: MutableMap<Pair<Int, Int>, FocusRequester>
) {

    @Composable
    fun buildRowSection(
        scope: TvLazyListItemScope
    ) {
        // Row 0 is the first half of every focusRequesters key and selected pair from this row, so
        // rows sharing the map need distinct numbers.
        val rowIndex = 0

        TvLazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            pivotOffsets = PivotOffsets(parentFraction = 0f)
        ) {
            // A slot whose post is still null (not yet loaded) renders nothing. The remembered
            // lambda keeps the same instance across recompositions while selected and rowIndex
            // stay unchanged.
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
