/*
 * Deletes one failed message from repositoryOf by its tempMessageNo in the current channel. The
 * delete is subscribed on the io scheduler, so it runs off the calling thread.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
internal class FailedMessageDeleter(private val interactor: ChatEngineInteractor) : (ChatMessage) -> CompletableSource {
    override fun invoke(failMessage: ChatMessage): CompletableSource = with(interactor) {
        repositoryOf.deleteMessageByNo(channelId, failMessage.tempMessageNo).subscribeOn(Schedulers.io())
    }
}
