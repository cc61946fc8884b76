/*
 * Mapping function for a flatMap that turns channel data into the stream of message statuses the
 * interactor reports for that channel's session.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatChannelData
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource

internal class ChannelDataStatus(private val interactor: ChatEngineInteractor): (ChatChannelData) -> ObservableSource<out MessageStatus> {
    override fun invoke(chatChannelData: ChatChannelData): ObservableSource<out MessageStatus> {
        return interactor.getSessionStatusOf(chatChannelData)
    }
}
