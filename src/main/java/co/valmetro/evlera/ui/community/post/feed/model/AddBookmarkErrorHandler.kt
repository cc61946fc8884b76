/*
 * Shows a bookmark failure's message as a toast; a null message shows nothing.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal suspend fun PostFeedViewModel.handleAddBookmarkError(throwable: Throwable) {
    throwable.message?.let { uiEvents.emit(FeedSideEffect.ShowToast(it)) }
}
