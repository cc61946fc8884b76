/*
 * Records a focused post's position: focusedPair becomes (index, column), and the row index is
 * written into the columnIndex state.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post

internal class PostFocusUpdater(
    private val index: Int,
    private val focusedPair: MutableState<Pair<Int, Int>?>,
    private val columnIndex: MutableIntState,
) : (Int, Post) -> Unit {
    override fun invoke(
        columnIndex: Int,
        post: Post,
    ) {
        focusedPair.value = Pair(index, columnIndex)
        // Skips the write when the stored row already matches.
        if (this.columnIndex.intValue != index) {
            this.columnIndex.intValue = index
        }
    }
}
