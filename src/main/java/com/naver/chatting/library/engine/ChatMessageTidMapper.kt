/*
 * Maps a ChatMessage to its tid, which may be null.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage

internal object ChatMessageTidMapper : (ChatMessage) -> Int? {
    override fun invoke(message: ChatMessage): Int? = message.tid
}
