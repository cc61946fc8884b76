/*
 * Sets the refreshing flag to mark translation loading as started.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun showTranslateLoading(model: PostFeedViewModel) {
    model.refreshing = true
}
