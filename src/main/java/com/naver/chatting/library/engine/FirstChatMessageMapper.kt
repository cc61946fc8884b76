package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import kx.q_2
import kx.w_2

internal object FirstChatMessageMapper : (List<ChatMessage>) -> w_2<ChatMessage> {

    /**
     * Checking emptiness first keeps messages[0] from throwing on an empty list.
     */
    override fun invoke(messages: List<ChatMessage>): w_2<ChatMessage> = when {
        messages.isNotEmpty() -> q_2.v0(messages[0])
        else -> q_2.X()
    }
}
