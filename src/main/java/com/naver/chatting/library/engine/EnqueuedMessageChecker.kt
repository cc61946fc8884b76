/*
 * Predicate that is true only when the enqueued message list has at least one entry.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage

internal object EnqueuedMessageChecker : (List<ChatMessage>) -> Boolean {
    override fun invoke(enqueuedMessageList: List<ChatMessage>): Boolean = enqueuedMessageList.isNotEmpty()
}
