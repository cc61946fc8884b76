/*
 * Parses the "messageList" field of a session API result into a mutable list of chat messages,
 * with an anonymous TypeToken giving Gson the element type.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object ChatMessageByNoListMapper : Function1<SessionApiResult, MutableList<ChatMessage>> {
    override fun invoke(result: SessionApiResult): MutableList<ChatMessage> =
            result.parseCollection(object : TypeToken<MutableList<ChatMessage>?>() {}, "messageList")
}
