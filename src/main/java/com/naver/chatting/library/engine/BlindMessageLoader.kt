package com.naver.chatting.library.engine

import com.naver.chatting.library.model.MessageStatus
import kx.e0_2

internal class BlindMessageLoader(private val interactor: ChatEngineInteractor) : (Number) -> e0_2<MessageStatus.MessageChanged> {

    override fun invoke(messageNo: Number): e0_2<MessageStatus.MessageChanged> = loadBlindMessages(messageNo)

    private fun loadBlindMessages(messageNo: Number): e0_2<MessageStatus.MessageChanged> = with(interactor) {
        // Any Number goes through toLong, so a fractional value is truncated before the service
        // call.
        chatService.getBlindMessageList(channelId, messageNo.toLong())
            .flatMap(BlindMessageChangeMapper(interactor))
    }
}
