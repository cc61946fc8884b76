/*
 * Sets the view model's refreshing flag; nothing here clears it.
 */
package co.valmetro.evlera.ui.community.post.feed.model

private fun PostFeedViewModel.setRefreshingAction() {
    refreshing = true
}
