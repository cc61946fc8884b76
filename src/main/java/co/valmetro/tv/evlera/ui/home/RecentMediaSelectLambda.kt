/*
 * Builds the focus handler for recent-media posts. It records the focused cell as (recent-media
 * category index, item index) and shows the post's video thumbnail as an image.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl

internal fun RecentMediaSelectLambda(
    lastFocusedItem: MutableState<Pair<Int, Int>>,
    selectedThumbnail: MutableState<HomeMediaContent>
): (Int, Post) -> Unit = { index: Int, post: Post ->
    lastFocusedItem.value = WTvHomeCategories.RECENT_MEDIA.index to index
    selectedThumbnail.value = HomeMediaContent.ImageContent(post.getVideoThumbnailUrl())
}
