/*
 * Forwards each MessageStatus it receives to the pager's proxy message-status stream via onNext;
 * invoke and emitStatus do the same thing.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.MessageStatus

internal class ChatMessagePagerDirectionEmitter(private val pager: ChatMessagePager)
    : (MessageStatus) -> Unit {
        override fun invoke(t: MessageStatus) {
            emitStatus(t)
        }

        fun emitStatus(t: MessageStatus) {
            ChatMessagePager.proxyMessageStatusOf(pager).onNext(t)
        }
}
