/*
 * Sets the view model's refreshing flag to true.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun PostFeedViewModel.showAddBookmarkRefreshing() {
    refreshing = true
}
