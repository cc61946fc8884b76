/*
 * Handles a failure to load more artist messages only by logging the error.
 */
package co.valmetro.evlera.ui.livechat

internal class LoadMoreArtistMessagesErrorHandler(
    private val model: LiveChatViewModel
) {

    suspend fun handle(error: Throwable) {
        model.logger.logErrorThrowable(error)
    }
}
