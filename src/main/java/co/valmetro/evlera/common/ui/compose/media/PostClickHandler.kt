/*
 * Wraps a post click callback as a plain (Post) -> Unit. The flag is fixed when the handler is
 * built, so each instance always takes one branch.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post

/**
 * Runs [fallback] instead of [onClick] when [useFallback] is set.
 */
private class PostClickHandler(
    private val useFallback: Boolean,
    private val fallback: () -> Unit,
    private val onClick: (Post) -> Unit,
) : (Post) -> Unit {

    override fun invoke(it: Post) {
        if (useFallback) {
            // The clicked post is not passed on here.
            fallback()
        } else {
            onClick(it)
        }
    }
}
