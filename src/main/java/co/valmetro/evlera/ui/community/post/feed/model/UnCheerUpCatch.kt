/*
 * Emits a ShowToast UI event with the throwable's message, or nothing when the message is null.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun PostFeedViewModel.unCheerUpCatch(
    flowCollector: FlowCollector<Unit>,
    th: Throwable,
) {
    th.message?.let { uiEvents.emit(FeedSideEffect.ShowToast(it)) }
}
