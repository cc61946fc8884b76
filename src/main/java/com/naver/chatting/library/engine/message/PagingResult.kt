/*
 * Holds one page of chat messages with an optional total count. totalCount stays 0 when the
 * list-only constructor is used, and toString prints only the messages.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus

class PagingResult : MessageStatus {
    var chatMessages2: List<ChatMessage>
    var totalCount = 0

    constructor(chatMessages: List<ChatMessage>) {
        this.chatMessages2 = chatMessages
    }

    constructor(toalCount: Int, chatMessages: List<ChatMessage>) {
        this.totalCount = toalCount
        this.chatMessages2 = chatMessages
    }

    override fun toString(): String {
        return "PagingResult{" +
                "chatMessages=" + chatMessages2 +
                '}'
    }

    val isChatMessagesEmpty: Boolean
        get() = chatMessages2.isEmpty()
}
