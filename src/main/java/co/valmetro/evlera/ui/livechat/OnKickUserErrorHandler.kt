/*
 * Handles a failed post load for the live chat. An API error coded common_403 only sets forcedOut
 * in the view model's shared chatState. Any other cause is logged with the chat and post ids and
 * leaves the state unchanged.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException
import kotlinx.coroutines.flow.FlowCollector

class OnKickUserErrorHandler(private val model: LiveChatViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Post>, cause: Throwable) {
        // A 403 on the post means the user was kicked out of the chat
        if (cause is WApiException && cause.apiError.apiErrorTypeCode == WErrorTypeCode.common_403) {
            model.logger.info("getPost 403 - forcedOut")
            // copy keeps every other field of the current state and changes only forcedOut.
            model.chatState.value = model.chatState.value.copy(forcedOut = true)
        } else {
            model.logger.error("getPost chatId:${model.chatId} postId:${model.postId}", cause)
        }
    }
}
