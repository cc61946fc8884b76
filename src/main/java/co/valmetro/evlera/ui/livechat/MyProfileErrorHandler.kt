/*
 * Logs a profile-load failure and swaps in a chat state copy carrying a fixed error message.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatError

internal fun LiveChatViewModel.handleMyProfileError(e: Throwable) {
    logger.logThrowable(e)
    chatState.value = chatState.value.copy(error = EvleraLiveChatError(errorMessage = "GetMyProfileError"))
}
