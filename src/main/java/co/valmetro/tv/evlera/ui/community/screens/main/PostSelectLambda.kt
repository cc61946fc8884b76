/*
 * Handles selecting a live-row post. Focus moves to (0, index), the column resets to 0, and then
 * RequestPreview is sent with the flag true.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post

internal class PostSelectLambda(
    private val onAction: (CommunityAction, Boolean) -> Unit,
    private val focusedPosition: MutableState<Pair<Int, Int>>,
    private val columnIndex: MutableIntState,
) : (Int, Post) -> Unit {
    override fun invoke(index: Int, post: Post) {
        focusedPosition.value = 0 to index
        // Checking first skips the write when the column is already 0.
        if (columnIndex.intValue != 0) {
            columnIndex.intValue = 0
        }
        onAction.invoke(CommunityAction.RequestPreview(post), true)
    }
}
