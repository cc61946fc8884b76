/*
 * Binds one Post to a click callback, so a no-argument click passes that post along.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post

private class LastLiveItemClick(private val onClick: (Post) -> Unit, private val post: Post) : Function0<Unit> {
    override fun invoke() {
        onClick.invoke(post)
    }
}
