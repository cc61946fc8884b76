/*
 * Parses the "messageList" field of a session API result into a mutable list of chat messages, the
 * same way ChatMessageByNoListMapper does.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object ChatMessageByRangeMapper : Function1<SessionApiResult, MutableList<ChatMessage>> {
    override fun invoke(result: SessionApiResult): MutableList<ChatMessage> =
            result.parseCollection(object : TypeToken<MutableList<ChatMessage>?>() {}, "messageList")
}
