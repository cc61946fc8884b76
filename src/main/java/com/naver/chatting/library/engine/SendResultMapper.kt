/*
 * Turns a send result into message statuses by reporting to the pager's prepared-message manager
 * that the entry under this key and temporary number succeeded.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.SendMessageResult
import io.reactivex.ObservableSource

internal class SendResultMapper(
    private val interactor: ChatEngineInteractor,
    private val key: ChannelKey,
    private val message: ChatMessage
): (SendMessageResult) -> ObservableSource<out MessageStatus> {
    override fun invoke(sendMessageResult: SendMessageResult): ObservableSource<out MessageStatus> {
        // The result must carry a message; a null throws here and the stream ends with that error.
        return interactor.pager.prepareMessageManager.updateSendSuccessStatus(key, message.tempMessageNo, sendMessageResult.message!!)
    }
}
