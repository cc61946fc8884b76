/*
 * Wraps the pager's decorateSender as a function value, so a message stream can send each
 * ChatMessage through it by reference.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Maybe

internal class DecorateSenderReference(private val pager: ChatMessagePager)
    : (ChatMessage) -> Maybe<ChatMessage> {

    override operator fun invoke(chatMessage: ChatMessage): Maybe<ChatMessage> =
            pager.decorateSender(chatMessage)
}
