/*
 * Two navigation effects as a closed set: go to a post's end carrying that Post, or go back with
 * no data.
 */
package co.valmetro.tv.evlera.ui.community.screens.continuewatching

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.post.Post

sealed class ContinueWatchingEffect : ViewModelContract {
    data class NavigateToPostEnd(val post: Post) :
        ContinueWatchingEffect()

    object NavigateBack : ContinueWatchingEffect()
}
