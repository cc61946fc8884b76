package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import kx.e0_2

internal class SuccessMessageStatusMapper(private val interactor: ChatEngineInteractor) : (ChatMessage) -> e0_2<MessageStatus> {

    /**
     * Each confirmed message goes to the pager's enqueued-message handler, which supplies the
     * resulting status.
     */
    override fun invoke(chatMessage: ChatMessage): e0_2<MessageStatus> = interactor.pager.enqueuedMessageHandler().handleSuccess(chatMessage)
}
