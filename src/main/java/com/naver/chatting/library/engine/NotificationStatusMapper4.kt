package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import kx.e0_2

internal class NotificationStatusMapper4(private val interactor: ChatEngineInteractor) : (MessageStatus) -> e0_2<MessageStatus> {

    override fun invoke(chatChannelData: MessageStatus) = with(interactor) {
        // Passing a MessageStatus that is not ChatChannelData throws ClassCastException here.
        processChannelData(chatChannelData as ChatChannelData)
    }
}
