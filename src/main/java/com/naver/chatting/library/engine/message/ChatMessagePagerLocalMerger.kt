/*
 * Merges locally loaded messages with the fixed cached list by putting both into one
 * ChatMessageSparseArray, local messages first and cached ones second, and returns its
 * allMessages.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage

internal class ChatMessagePagerLocalMerger(private val cachedMessages: List<ChatMessage>)
    : (List<ChatMessage>) -> ArrayList<ChatMessage> {
        override fun invoke(localMessageList: List<ChatMessage>): ArrayList<ChatMessage> {
            val messageSet = ChatMessageSparseArray()

            messageSet.putAllMessages(localMessageList, false)
            messageSet.putAllMessages(cachedMessages, false)
            return messageSet.allMessages
        }
}
