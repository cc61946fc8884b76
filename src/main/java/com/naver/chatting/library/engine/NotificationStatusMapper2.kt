/*
 * Casts each MessageStatus to ChatChannelData and hands it to the interactor's processChannelData,
 * returning that stream. Any other MessageStatus subtype makes the cast throw ClassCastException.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class NotificationStatusMapper2(private val interactor: ChatEngineInteractor) : (MessageStatus) -> ObservableSource<MessageStatus> {

    override fun invoke(chatChannelData: MessageStatus) = with(interactor) {
        processChannelData(chatChannelData as ChatChannelData)
    }
}
