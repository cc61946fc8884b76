/*
 * Clears the view model's refreshing flag, whether or not completion carried a throwable.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun PostFeedViewModel.unCheerUpOnCompletion(
    flowCollector: FlowCollector<Unit>,
    th: Throwable?,
) {
    refreshing = false
}
