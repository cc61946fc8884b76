/*
 * Resolves a batch of enqueued messages once the confirmed ones are known. Confirmed messages go
 * through SuccessMessageStatusMapper. Unconfirmed ones are deleted from storage and passed to the
 * handler's failure path. All resulting streams are merged into one.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
import io.reactivex.Observable
internal class SuccessMessageMerger(private val interactor: ChatEngineInteractor, private val messages: List<ChatMessage>) : (List<ChatMessage>) -> ObservableSource<MessageStatus> {

    override fun invoke(successMessageList: List<ChatMessage>): ObservableSource<MessageStatus> {
        val observableList = ArrayList<ObservableSource<MessageStatus>>()
        // Skipped when the success list is empty, but the delete and failure streams below are
        // still added.
        if (successMessageList.isNotEmpty()) {
            val successOrder = Observable.fromIterable(successMessageList)
                .flatMap(SuccessMessageStatusMapper(interactor))
            observableList.add(successOrder)
        }

        // Enqueued messages that were not confirmed are removed and reported as failed
        val failMessages = interactor.pager.enqueuedMessageHandler().filterFailed(messages, successMessageList)
        // Deletions emit no statuses; toObservable only carries completion or an error into the
        // merge.
        val failOrder: ObservableSource<MessageStatus> = Observable.fromIterable(failMessages)
            .flatMapCompletable(FailedMessageDeleter(interactor))
            .toObservable<MessageStatus>()
        observableList.add(failOrder)

        observableList.add(interactor.pager.enqueuedMessageHandler().handleFailure(failMessages))

        // merge subscribes to every source at once, so success, delete and failure emissions may
        // interleave.
        return Observable.merge(observableList)
    }
}
