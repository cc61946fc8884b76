/*
 * Shows a tooltip message by giving it to the listener, through WeakTaskRunner on
 * pager.chatMessageHandler, as a one-item list.
 */
package com.naver.chatting.library.engine.message

import chat.data.WeakTaskRunner
import chat.listener.ChatEventListener
import com.naver.chatting.library.model.ChatMessage

internal class TooltipSender(private val pager: ChatMessagePager) : (ChatMessage) -> Unit {

    override operator fun invoke(tooltipMessage: ChatMessage) {
        showTooltip(tooltipMessage)
    }

    private fun showTooltip(tooltipMessage: ChatMessage) {
        WeakTaskRunner.execute(pager.chatMessageHandler) { sendTooltip(tooltipMessage, it) }
    }

    private fun sendTooltip(tooltipMessage: ChatMessage, chatMessageHandler: ChatEventListener) {
        // The loaded flag is always false here, while SendMessagesFunction passes the pager's
        // actual flag.
        chatMessageHandler.onMessagesReceived(mutableListOf(tooltipMessage), false)
    }
}
