/*
 * Turns enqueued messages into statuses: each is mapped by EnqueuedMessageNo, all results are
 * collected into one list for LoadPreparedMessages, and SendEnqueuedMessages handles each item
 * loaded, alongside the original list.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class EnqueuedMessagesStatus(private val interactor: ChatEngineInteractor): (List<ChatMessage>) -> ObservableSource<out MessageStatus> {
    override fun invoke(enqueuedMessageList: List<ChatMessage>): ObservableSource<out MessageStatus> {
        // An empty input still reaches LoadPreparedMessages as one empty list, because toList
        // emits even when no item arrives.
        return Observable.fromIterable(enqueuedMessageList)
            .map(EnqueuedMessageNo)
            .toList()
            .flatMapObservable(LoadPreparedMessages(interactor))
            .flatMap(SendEnqueuedMessages(interactor, enqueuedMessageList))
    }
}
