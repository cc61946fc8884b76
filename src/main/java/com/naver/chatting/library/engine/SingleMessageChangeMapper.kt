/*
 * Wraps one ChatMessage in a single-element list and emits it as one MessageChanged event, so a
 * lone message uses the same change-reporting shape as batches.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
import io.reactivex.Observable
internal object SingleMessageChangeMapper : (ChatMessage) -> ObservableSource<MessageStatus> {
    override fun invoke(chatMessage: ChatMessage): ObservableSource<MessageStatus> = Observable.just(MessageStatus.MessageChanged(listOf(chatMessage)))
}
