/*
 * Converts each MessageStatus into the interactor's processChannelData stream after casting it to
 * ChatChannelData. The cast requires ChatChannelData input and throws ClassCastException
 * otherwise.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class NotificationStatusMapper4(private val interactor: ChatEngineInteractor) : (MessageStatus) -> ObservableSource<MessageStatus> {

    override fun invoke(chatChannelData: MessageStatus) = with(interactor) {
        processChannelData(chatChannelData as ChatChannelData)
    }
}
