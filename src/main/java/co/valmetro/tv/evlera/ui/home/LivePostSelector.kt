/*
 * Handles a pick in the live row by setting the shared focus key to (LIVE category index, item
 * index) and the thumbnail to the post as video content.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post

class LivePostSelector(
    private val focusState: MutableState<Pair<Int, Int>?>,
    private val thumbnailState: MutableState<HomeMediaContent?>,
) : (Int, Post) -> Unit {
    fun selectLivePost(itemIndex: Int, item: Post) {
        focusState.value = WTvHomeCategories.LIVE.index to itemIndex
        thumbnailState.value = HomeMediaContent.PostVideoContent(item)
    }

    override fun invoke(itemIndex: Int, item: Post) {
        selectLivePost(itemIndex, item)
    }
}
