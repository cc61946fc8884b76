/*
 * Sealed set of chat events sent to one listener: four variants carry the target message,
 * SendMessage carries raw text, and DismissAction is a singleton with no data.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

sealed class LiveChatAction {
    object DismissAction : LiveChatAction()
    data class SendMessage(val text: String) : LiveChatAction()
    data class ResendMessage(val message: EvleraLiveChatMessage) : LiveChatAction()
    data class ClickAction(val message: EvleraLiveChatMessage) : LiveChatAction()
    data class ReportMessage(val message: EvleraLiveChatMessage) : LiveChatAction()
    data class DeleteMessage(val message: EvleraLiveChatMessage) : LiveChatAction()
}
