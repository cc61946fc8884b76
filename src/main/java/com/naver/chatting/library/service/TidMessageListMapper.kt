/*
 * Parses the "tidMessageList" field, not "messageList" as the other chat message mappers do, into
 * a mutable list of chat messages via a Gson TypeToken.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object TidMessageListMapper : Function1<SessionApiResult, MutableList<ChatMessage>> {
    override fun invoke(result: SessionApiResult): MutableList<ChatMessage> =
            result.parseCollection(object : TypeToken<MutableList<ChatMessage>?>() {}, "tidMessageList")
}
