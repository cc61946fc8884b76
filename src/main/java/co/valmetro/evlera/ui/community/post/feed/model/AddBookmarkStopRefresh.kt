/*
 * Clears the refreshing flag that showAddBookmarkRefreshing sets.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun PostFeedViewModel.hideAddBookmarkRefreshing() {
    refreshing = false
}
