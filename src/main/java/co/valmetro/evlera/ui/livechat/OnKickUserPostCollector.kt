/*
 * Receives each loaded post, logs the chat actions it reports and sets whether the chat is
 * read-only in the view model's shared chatState.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLiveChatInputEnable
import kotlinx.coroutines.flow.FlowCollector

class OnKickUserPostCollector(private val model: LiveChatViewModel) : FlowCollector<Post> {
    override suspend fun emit(value: Post) {
        model.logger.info("getPost success - ${value.extension?.mediaInfo?.chat?.availableActions}")
        // readOnly is always the opposite of isLiveChatInputEnable, and each emitted post
        // overwrites the previous value.
        if (value.isLiveChatInputEnable) {
            model.chatState.value = model.chatState.value.copy(readOnly = false)
        } else {
            model.chatState.value = model.chatState.value.copy(readOnly = true)
        }
    }
}
