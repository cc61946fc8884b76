/*
 * Saves server messages to the message store under the pager's channel key, subscribing the save
 * on the io scheduler, and then re-emits the same list. If the save fails, the list is never
 * emitted and the error passes downstream.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
internal class ChatMessagePagerServerMessageObservable(private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<out List<ChatMessage>> {
        override fun invoke(serverMessageList: List<ChatMessage>): ObservableSource<out List<ChatMessage>> {
            return ChatMessagePager.chatEngineInteractorOf(pager).getMessageStore()
                    .saveMessages(ChatMessagePager.channelKeyOf(pager), serverMessageList)
                    .subscribeOn(Schedulers.io())
                    .andThen(Observable.just(serverMessageList))
        }
}
