/*
 * Forwards each MessageStatus it receives to the pager's proxy message-status stream via onNext;
 * invoke and emitStatus behave identically.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.MessageStatus

internal class ChatMessagePagerPageStatusEmitter(private val pager: ChatMessagePager)
    : (MessageStatus) -> Unit {

        override fun invoke(it: MessageStatus) {
            emitStatus(it)
        }

        fun emitStatus(it: MessageStatus) {
            ChatMessagePager.proxyMessageStatusOf(pager).onNext(it)
        }
}
