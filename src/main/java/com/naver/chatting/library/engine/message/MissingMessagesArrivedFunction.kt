/*
 * Handles a batch of messages found missing: it logs the count, then saves the batch for the
 * pager's channel on the io scheduler.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal class MissingMessagesArrivedFunction(private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<ChatMessage> {

    /**
     * Despite its name, messageNos holds ChatMessage objects. If the save fails, andThen passes
     * the error on and emits no messages.
     */
    override operator fun invoke(messageNos: List<ChatMessage>): ObservableSource<ChatMessage> {
        ChatMessagePager.logger.info("onMissingMessagesArrived list size : ${messageNos.size}")

        // Store the missing messages first, then emit them downstream
        return pager.chatEngineInteractorOf
                .messageRepository().saveMessages(pager.channelKeyOf, messageNos)
                .subscribeOn(Schedulers.io())
                .andThen(Observable.fromIterable(messageNos))
    }

}
