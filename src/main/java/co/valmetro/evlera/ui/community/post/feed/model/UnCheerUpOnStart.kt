/*
 * Sets the view model's refreshing flag; the collector argument is unused.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun PostFeedViewModel.unCheerUpOnStart(flowCollector: FlowCollector<Unit>) {
    refreshing = true
}
