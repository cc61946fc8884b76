package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import kx.g_2
import yx.b_2

internal class FailedMessageDeleter(private val interactor: ChatEngineInteractor) : (ChatMessage) -> g_2 {
    override fun invoke(failMessage: ChatMessage): g_2 = with(interactor) {
        // The failed message is found by its tempMessageNo within the interactor's channel.
        repositoryOf.deleteMessageByNo(channelId, failMessage.tempMessageNo).J0(b_2.d())
    }
}
