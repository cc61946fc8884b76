/*
 * Parses the "messageList" field of a session API result into a list of live chat messages, using
 * an anonymous TypeToken so Gson knows the element type.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object PreviousLiveMessageListMapper : Function1<SessionApiResult, List<LiveChatMessage>> {
    override fun invoke(result: SessionApiResult): List<LiveChatMessage> =
            result.parseCollection(object : TypeToken<List<LiveChatMessage>?>() {}, "messageList")
}
