/*
 * Maps any chat message to a Maybe that emits false, without looking at the message's contents.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.ChatMessage
import io.reactivex.Maybe
import io.reactivex.MaybeSource

object InsertPushMessageFalse: (ChatMessage) -> MaybeSource<out Boolean> {
    override fun invoke(it: ChatMessage): MaybeSource<out Boolean> {
        return Maybe.just(false)
    }
}
