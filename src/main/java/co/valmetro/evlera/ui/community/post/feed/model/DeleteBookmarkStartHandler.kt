/*
 * Marks the view model as refreshing; onCompletion clears the same flag.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun PostFeedViewModel.onStart() {
    refreshing = true
}
