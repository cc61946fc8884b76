/*
 * Passes each MessageStatus, cast to ChatChannelData, to the interactor's processChannelData and
 * returns the resulting stream. A status of any other type throws ClassCastException at the cast.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class NotificationStatusMapper3(private val interactor: ChatEngineInteractor) : (MessageStatus) -> ObservableSource<MessageStatus> {

    override fun invoke(chatChannelData: MessageStatus) = with(interactor) {
        processChannelData(chatChannelData as ChatChannelData)
    }
}
