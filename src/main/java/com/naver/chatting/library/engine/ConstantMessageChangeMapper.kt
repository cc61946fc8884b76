/*
 * Ignores its input message and always emits one MessageChanged event carrying the list fixed at
 * construction, so any trigger reports that same list.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
import io.reactivex.Observable
internal class ConstantMessageChangeMapper(private val messages: List<ChatMessage>) : (ChatMessage) -> ObservableSource<MessageStatus> {
    override fun invoke(obj: ChatMessage): ObservableSource<MessageStatus> = Observable.just(MessageStatus.MessageChanged(messages))
}
