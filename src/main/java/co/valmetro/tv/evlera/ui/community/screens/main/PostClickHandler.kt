/*
 * Turns a clicked post into a NavigateToPostEnd action sent through onAction, with pop false so no
 * screen is popped.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post

internal class PostClickHandler(
    private val onAction: (CommunityAction, pop: Boolean) -> Unit,
) : (Post) -> Unit {
    override fun invoke(post: Post) {
        onAction(CommunityAction.NavigateToPostEnd(post), false)
    }
}
