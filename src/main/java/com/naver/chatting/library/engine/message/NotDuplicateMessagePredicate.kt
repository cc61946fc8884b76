/*
 * Keeps a message only when isSame does not match the original message with the version the
 * prepare manager's decorate returns.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage

class NotDuplicateMessagePredicate(private val pager: ChatMessagePager) : (ChatMessage) -> Boolean {

    override operator fun invoke(chatMessage: ChatMessage): Boolean {
        val message = pager.prepareManagerOf.decorate(chatMessage)
        return !pager.prepareManagerOf.isSame(chatMessage, message)
    }
}
