/*
 * Emits the error message as a toast event; null messages are skipped.
 */
package co.valmetro.evlera.ui.community.post.feed.model

private suspend fun PostFeedViewModel.handleBottomSheetError(error: Throwable) {
    error.message?.let { uiEvents.emit(FeedSideEffect.ShowToast(it)) }
}
