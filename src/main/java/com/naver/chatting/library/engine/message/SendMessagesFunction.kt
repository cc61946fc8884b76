/*
 * Delivers a received batch to the listener and, once the initial page is loaded, adds it to the
 * pager's page map. It always returns an empty status stream, so in a flatMap it only causes these
 * side effects.
 */
package com.naver.chatting.library.engine.message

import chat.data.WeakTaskRunner
import chat.listener.ChatEventListener
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class SendMessagesFunction(private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<MessageStatus> {

    override operator fun invoke(chatMessages: List<ChatMessage>): ObservableSource<MessageStatus> {
        // An empty batch causes neither the listener call nor the page map update.
        if (chatMessages.size > 0) {
            WeakTaskRunner.execute(pager.chatMessageHandler,
                    { sendMessages(chatMessages, pager, it) },
                    { saveIfEnabled(pager, chatMessages) })
        }

        return Observable.empty()
    }

    private fun sendMessages(chatMessages: List<ChatMessage>,
                             pager: ChatMessagePager,
                             handler: ChatEventListener) {
        // Along with the messages, the listener is told whether the initial page has loaded.
        handler.onMessagesReceived(chatMessages, pager.initialPageLoadedOf.get())
    }

    private fun saveIfEnabled(pager: ChatMessagePager, chatMessages: List<ChatMessage>) {
        // Until RecentMessageDataHandler sets this flag, batches are not added to the page map.
        if (pager.initialPageLoadedOf.get()) {
            pager.pageMapOf.addMessages(chatMessages, true)
        }
    }

}
