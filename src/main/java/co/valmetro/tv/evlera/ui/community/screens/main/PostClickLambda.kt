/*
 * Click handler that turns a post into a CommunityAction.NavigateToPostEnd and passes it to
 * onAction with the flag false.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post

internal class PostClickLambda(
    private val onAction: (CommunityAction, Boolean) -> Unit,
) : (Post) -> Unit {
    override fun invoke(post: Post) {
        onAction.invoke(CommunityAction.NavigateToPostEnd(post), false)
    }
}
