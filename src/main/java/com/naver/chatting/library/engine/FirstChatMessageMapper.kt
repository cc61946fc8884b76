/*
 * Maps a message list to a Maybe of its first element. An empty list gives an empty Maybe instead
 * of an index error.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Maybe
import io.reactivex.MaybeSource
internal object FirstChatMessageMapper : (List<ChatMessage>) -> MaybeSource<ChatMessage> {

    override fun invoke(messages: List<ChatMessage>): MaybeSource<ChatMessage> = when {
        messages.isNotEmpty() -> Maybe.just(messages[0])
        else -> Maybe.empty()
    }
}
