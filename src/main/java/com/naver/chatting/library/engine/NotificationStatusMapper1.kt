/*
 * Casts each incoming MessageStatus to ChatChannelData and returns the interactor's
 * processChannelData stream for it. Input must be ChatChannelData, or the cast throws
 * ClassCastException.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class NotificationStatusMapper1(private val interactor: ChatEngineInteractor) : (MessageStatus) -> ObservableSource<MessageStatus> {

    override fun invoke(chatChannelData: MessageStatus) = with(interactor) {
        processChannelData(chatChannelData as ChatChannelData)
    }
}
