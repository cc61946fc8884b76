/*
 * Logs a translation failure and shows its message, if any, as a toast.
 */
package co.valmetro.evlera.ui.community.post.feed.model

internal fun handleTranslateError(model: PostFeedViewModel, throwable: Throwable) {
    model.logger.error("translatePost", throwable)
    throwable.message?.let {
        model.emitPostFeedUiEvent(FeedSideEffect.ShowToast(it))
    }
}
