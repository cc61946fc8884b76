/*
 * Mapping step that ignores its incoming pair, deletes the stored data of the interactor's
 * channel, then emits the session status fixed at construction.
 */
package com.naver.chatting.library.engine

import android.util.Pair
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SessionStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
internal class DeleteChannelThenStatus(private val interactor: ChatEngineInteractor,
                            private val status: SessionStatus): (Pair<Int, ChatMessage>) -> ObservableSource<out SessionStatus> {
    override fun invoke(it: Pair<Int, ChatMessage>): ObservableSource<out SessionStatus> {
        // Deletion runs on the io scheduler; the status follows only if deletion completes,
        // otherwise its error propagates instead.
        return interactor.repository.removeChannelData(interactor.channelId)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(status))
    }
}
