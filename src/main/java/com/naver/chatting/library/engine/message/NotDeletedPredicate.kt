/*
 * Filter test that drops messages whose send status is DELETED and keeps all others.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage

internal object NotDeletedPredicate : (ChatMessage) -> Boolean {

    override operator fun invoke(message: ChatMessage): Boolean {
        return message.sendStatus !== ChatMessage.SendStatus.DELETED
    }

}
