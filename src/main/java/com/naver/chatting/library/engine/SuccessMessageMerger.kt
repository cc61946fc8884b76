package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import kx.e0_2
import kx.z_2

/**
 * messages is the full enqueued batch; the invoked list is compared against it to find failures.
 */
internal class SuccessMessageMerger(private val interactor: ChatEngineInteractor, private val messages: List<ChatMessage>) : (List<ChatMessage>) -> e0_2<MessageStatus> {

    override fun invoke(successMessageList: List<ChatMessage>): e0_2<MessageStatus> {
        val observableList = ArrayList<e0_2<MessageStatus>>()
        // An empty success list adds no success stream; failures are still handled below.
        if (successMessageList.isNotEmpty()) {
            val successOrder = z_2.fromIterable(successMessageList)
                .flatMap(SuccessMessageStatusMapper(interactor))
            observableList.add(successOrder)
        }

        // Enqueued messages that were not confirmed are removed and reported as failed
        val failMessages = interactor.pager.enqueuedMessageHandler().filterFailed(messages, successMessageList)
        // Deletions emit no statuses; they join the merged stream only so they run with the
        // others.
        val failOrder: e0_2<MessageStatus> = z_2.fromIterable(failMessages)
            .flatMapCompletable(FailedMessageDeleter(interactor))
            .Z0()
        observableList.add(failOrder)

        observableList.add(interactor.pager.enqueuedMessageHandler().handleFailure(failMessages))

        return z_2.merge(observableList)
    }
}
