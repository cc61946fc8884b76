/*
 * Click handler whose branch is fixed when it is built: if selected it calls onSelected, otherwise
 * it passes the held post to onPost.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post

private class MediaGroupItemClickOrPost(private val selected: Boolean, private val onSelected: () -> Unit, private val onPost: (Post) -> Unit, private val post: Post) : Function0<Unit> {
    override fun invoke() {
        if (selected) onSelected.invoke() else onPost.invoke(post)
    }
}
