/*
 * Finish handler for the cheer-up flow that clears the view model's refreshing flag, whether or
 * not an error is passed.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.emotion.Emotion
import kotlinx.coroutines.flow.FlowCollector

class CheerUpFinishHandler(private val model: PostFeedViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Emotion>, error: Throwable?){
        model.refreshing = false
    }
}
