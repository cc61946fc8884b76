/*
 * Start handler for the cheer-up flow that sets the view model's refreshing flag to true when
 * invoked.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.emotion.Emotion
import kotlinx.coroutines.flow.FlowCollector

class CheerUpStartHandler(private val model: PostFeedViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Emotion>) {
        model.refreshing = true
    }
}
