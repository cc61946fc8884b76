/*
 * Collects emotions for one post and hands each to the view model's global post event handler as a
 * CheerUp action built from that post and the emotion's id.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import app.community.action.PostAction
import co.valmetro.evlera.base.model.community.emotion.Emotion
import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

class EmotionCollector(
    private val model: PostFeedViewModel,
    private val post: Post
) : FlowCollector<Emotion> {

    override suspend fun emit(value: Emotion) {
        model.handleGlobalPostEvent(
            PostAction.CheerUp(
                post,
                value.emotionId
            )
        )
    }
}
