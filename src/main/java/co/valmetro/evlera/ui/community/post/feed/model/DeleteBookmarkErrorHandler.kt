/*
 * Shows a throwable's message as a toast event; throwables without a message are ignored.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal suspend fun PostFeedViewModel.onError(throwable: Throwable) {
    throwable.message?.let {
        uiEvents.emit(FeedSideEffect.ShowToast(it))
    }
}
