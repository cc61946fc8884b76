/*
 * Posts screen events: an Empty event, or NavigateToPostEnd carrying the post it targets.
 */
package co.valmetro.tv.evlera.ui.community.screens.posts

import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.post.Post

/**
 * Post ui event
 */
sealed class PostsUiEvent : ViewModelContract {
    object Empty : PostsUiEvent()

    data class NavigateToPostEnd(val post: Post) : PostsUiEvent()
}
