/*
 * Clears the refreshing flag that onStart sets on the view model.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun PostFeedViewModel.onCompletion() {
    refreshing = false
}
