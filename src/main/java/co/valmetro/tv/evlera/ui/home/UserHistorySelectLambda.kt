/*
 * Builds the focus handler for user-history posts. Unlike the other rows, it selects the whole
 * post as video content rather than an image URL.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post

internal fun UserHistorySelectLambda(
    lastFocusedItem: MutableState<Pair<Int, Int>>,
    selectedThumbnail: MutableState<HomeMediaContent>
): (Int, Post) -> Unit = { index: Int, post: Post ->
    lastFocusedItem.value = WTvHomeCategories.USER_HISTORY.index to index
    selectedThumbnail.value = HomeMediaContent.PostVideoContent(post)
}
