/*
 * Logs an info line when server messages arrive, and the list itself is never read.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage

internal object ChatMessagePagerServerMessageLogger : (List<ChatMessage>) -> Unit {
    override fun invoke(chatMessages: List<ChatMessage>) {
        ChatMessagePager.getLogger().info("서버에서 메시지 도착")
    }
}
