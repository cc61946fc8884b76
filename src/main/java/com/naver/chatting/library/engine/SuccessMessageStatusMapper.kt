/*
 * Hands each confirmed message to the pager's enqueued message handler via handleSuccess and
 * returns whatever status stream that handler produces.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
internal class SuccessMessageStatusMapper(private val interactor: ChatEngineInteractor) : (ChatMessage) -> ObservableSource<MessageStatus> {

    override fun invoke(chatMessage: ChatMessage): ObservableSource<MessageStatus> = interactor.pager.enqueuedMessageHandler().handleSuccess(chatMessage)
}
