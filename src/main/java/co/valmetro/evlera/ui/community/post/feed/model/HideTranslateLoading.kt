/*
 * Clears the refreshing flag to end the translation loading state.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun hideTranslateLoading(model: PostFeedViewModel) {
    model.refreshing = false
}
