/*
 * Turns one batch of blind-message data into a MessageChanged event. Each BlindMessageInfo is
 * applied to the pager, and the messages it returns are gathered. The whole batch is then saved
 * through repositoryOf before the event is emitted.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource
import io.reactivex.Observable
internal class BlindMessageChangeMapper(private val interactor: ChatEngineInteractor) : (Pair<Long, List<BlindMessageInfo>>) -> ObservableSource<MessageStatus.MessageChanged> {

    override fun invoke(blindMessageInfoList: Pair<Long, List<BlindMessageInfo>>): ObservableSource<MessageStatus.MessageChanged> {
        // With no first value, nothing is applied or saved, and the stream completes empty.
        if (blindMessageInfoList.first == null) return Observable.empty()
        val messages = mutableListOf<ChatMessage>()
        blindMessageInfoList.second.forEach {
            // Only entries for which the pager returns a message appear in the event, but every
            // entry is still saved below.
            val message = interactor.pager.applyBlindMessage(it)
            if (message != null) {
                messages.add(message)
            }
        }

        // Store the blind state first, then report the changed messages
        return interactor.repositoryOf.saveBlindMessages(interactor.channelId, blindMessageInfoList.first, blindMessageInfoList.second)
            .andThen(Observable.just(MessageStatus.MessageChanged(messages)))
    }
}
