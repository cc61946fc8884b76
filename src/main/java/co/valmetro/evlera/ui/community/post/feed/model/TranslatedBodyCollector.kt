/*
 * Turns each translated post into a TranslateBody event that pairs the original post with the
 * received body, ignoring its other fields.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

internal class TranslatedBodyCollector(
    private val model: PostFeedViewModel,
    private val post: Post,
) : FlowCollector<Post> {
    override suspend fun emit(value: Post) {
        model.uiEvents.emit(FeedSideEffect.TranslateBody(post, value.body))
    }
}
