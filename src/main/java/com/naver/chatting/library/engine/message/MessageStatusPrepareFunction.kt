/*
 * Maps each ChatMessage to the status stream from the pager's prepare manager, so a flatMap can
 * turn messages into MessageStatus updates.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.MessageStatus
import io.reactivex.ObservableSource

internal class MessageStatusPrepareFunction(private val pager: ChatMessagePager)
    : (ChatMessage) -> ObservableSource<MessageStatus> {

    override operator fun invoke(chatMessage: ChatMessage): ObservableSource<MessageStatus> =
            pager.prepareManagerOf.prepare(chatMessage)

}
