/*
 * Maps a chat message to a Maybe emitting true only when its send status is DELETED, false
 * otherwise.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Maybe
import io.reactivex.MaybeSource

object IsDeletedMessage: (ChatMessage) -> MaybeSource<out Boolean> {
    override fun invoke(chatMessage: ChatMessage): MaybeSource<out Boolean> {
        return Maybe.just(chatMessage.sendStatus == ChatMessage.SendStatus.DELETED)
    }
}
