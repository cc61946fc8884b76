package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import kx.Observable
import kx.ObservableSource
import yx.Schedulers

internal class ChatMessagePagerServerMessageObservable(private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<out List<ChatMessage>> {
        /**
         * The returned source is built from the store's save call and an Observable.just of the
         * same unchanged list.
         */
        override fun invoke(serverMessageList: List<ChatMessage>): ObservableSource<out List<ChatMessage>> {
            return ChatMessagePager.chatEngineInteractorOf(pager).getMessageStore()
                    .saveMessages(ChatMessagePager.channelKeyOf(pager), serverMessageList)
                    .J0(Schedulers.d())
                    .k(Observable.just(serverMessageList))
        }
}
