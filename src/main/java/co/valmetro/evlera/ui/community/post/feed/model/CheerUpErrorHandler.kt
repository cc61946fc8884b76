/*
 * Error handler for the cheer-up emotion flow that shows the error's message as a toast through
 * the view model's UI events, skipping message-less errors.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.emotion.Emotion
import kotlinx.coroutines.flow.FlowCollector

class CheerUpErrorHandler(private val model: PostFeedViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Emotion>, error: Throwable) {
        error.message?.let { message ->
            model.uiEvents.emit(FeedSideEffect.ShowToast(message))
        }
    }
}
