/*
 * Progress provider that returns 0.0F for every post and ignores its argument.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post

internal class CommunityScreenPostFractionLambda : (Post) -> Float {
    @Suppress("UNUSED_PARAMETER")
    override fun invoke(post: Post): Float {
        return 0.0F
    }
}
