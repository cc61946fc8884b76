/*
 * Wraps the pager's getComplementary result for an incoming message list, paired with the fixed
 * totalCount, in a PagingResult that is emitted as a single-item Observable.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Observable
import io.reactivex.ObservableSource
internal class ChatMessagePagerComplementary(private val totalCount: Int, private val pager: ChatMessagePager)
    : (List<ChatMessage>) -> ObservableSource<out PagingResult> {

        override fun invoke(messageList: List<ChatMessage>): ObservableSource<out PagingResult> {
            return Observable.just(PagingResult(totalCount, ChatMessagePager.messageNoSetOf(pager).getComplementary(messageList)))
        }
}
