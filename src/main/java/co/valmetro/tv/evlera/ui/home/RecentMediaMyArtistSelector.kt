/*
 * Moves the shared focus key to (RECENT_MEDIA_MY_ARTIST index, item index) and shows the picked
 * post as video content.
 */
package co.valmetro.tv.evlera.ui.home

import androidx.compose.runtime.MutableState
import co.valmetro.evlera.base.model.community.post.Post

class RecentMediaMyArtistSelector(
    private val focusState: MutableState<Pair<Int, Int>>,
    private val thumbnailState: MutableState<HomeMediaContent>,
) : (Int, Post) -> Unit {
    fun selectRecentMediaPost(itemIndex: Int, item: Post) {
        focusState.value = WTvHomeCategories.RECENT_MEDIA_MY_ARTIST.index to itemIndex
        thumbnailState.value = HomeMediaContent.PostVideoContent(item)
    }

    override fun invoke(itemIndex: Int, item: Post) {
        selectRecentMediaPost(itemIndex, item)
    }
}
