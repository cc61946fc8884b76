package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import kx.e0_2
import kx.z_2

internal object SingleMessageChangeMapper : (ChatMessage) -> e0_2<MessageStatus> {
    /**
     * Wraps the one message in a list to fit MessageChanged's list form.
     */
    override fun invoke(chatMessage: ChatMessage): e0_2<MessageStatus> = z_2.just(MessageStatus.MessageChanged(listOf(chatMessage)))
}
