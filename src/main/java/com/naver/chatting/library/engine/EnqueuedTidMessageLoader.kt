package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import kx.e0_2

internal class EnqueuedTidMessageLoader(private val interactor: ChatEngineInteractor) : (List<Int>) -> e0_2<List<ChatMessage>> {
    override fun invoke(enqueuedTidList: List<Int>): e0_2<List<ChatMessage>> = with(interactor) {
        // The whole tid list goes to the service in one call, not per tid.
        chatService.getMessageListByTid(channelId, enqueuedTidList)
    }
}
