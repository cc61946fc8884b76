/*
 * Fetches the channel's blind-message list from chatService for a given message number. Each
 * result goes through BlindMessageChangeMapper, so saving and change events follow the fetch.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class BlindMessageLoader(private val interactor: ChatEngineInteractor) : (Number) -> ObservableSource<MessageStatus.MessageChanged> {

    override fun invoke(messageNo: Number): ObservableSource<MessageStatus.MessageChanged> = loadBlindMessages(messageNo)

    private fun loadBlindMessages(messageNo: Number): ObservableSource<MessageStatus.MessageChanged> = with(interactor) {
        // toLong drops any fractional part if a non-integer Number is passed.
        chatService.getBlindMessageList(channelId, messageNo.toLong())
            .flatMap(BlindMessageChangeMapper(interactor))
    }
}
