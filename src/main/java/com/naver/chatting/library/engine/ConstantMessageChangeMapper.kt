package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import kx.e0_2
import kx.z_2

internal class ConstantMessageChangeMapper(private val messages: List<ChatMessage>) : (ChatMessage) -> e0_2<MessageStatus> {
    /**
     * The input message is ignored; every call reports the list given at construction.
     */
    override fun invoke(obj: ChatMessage): e0_2<MessageStatus> = z_2.just(MessageStatus.MessageChanged(messages))
}
