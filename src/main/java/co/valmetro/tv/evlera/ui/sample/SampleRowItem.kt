/*
 * Draws one horizontal TV row of paged posts as row 2 of a focus grid. Each loaded post goes to
 * callPrivatePostItem with two callbacks, one storing its FocusRequester in the caller-owned
 * requesters map and one recording focus in lastFocusedItem, both keyed as (row, column) pairs.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import androidx.tv.foundation.lazy.list.TvLazyRow
import co.valmetro.evlera.base.model.community.post.Post

class SampleRowItem(
    private val posts: LazyPagingItems<Post>,
    private val lastFocusedItem: MutableState<Pair<Int, Int>>,
    private val requesters: MutableMap<Pair<Int, Int>, FocusRequester>
) {
    @Composable
    fun rowItem(scope: TvLazyItemScope) {
        // Fixed, so every key this row writes has row 2; for example, column 3 becomes (2, 3).
        val rowIndex = 2
        TvLazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            pivotOffsets = PivotOffsets(parentFraction = 0f)
        ) {
            // Indexing the paging items may trigger loading of more pages, and null placeholders
            // render nothing, which leaves their column empty.
            items(posts.itemCount) { columnIndex ->
                posts[columnIndex]?.let { post ->
                    callPrivatePostItem(
                        columnIndex,
                        { requester ->
                            requesters[rowIndex to columnIndex] = requester
                        },
                        { index ->
                            callSetLastFocusedItem(
                                lastFocusedItem,
                                rowIndex to index
                            )
                        },
                        post
                    )
                }
            }
        }
    }

}
