/*
 * Parses the "messageList" field of a session API result into a read-only list of lounge chat
 * messages, with an anonymous TypeToken giving Gson the element type.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.SessionApiResult
import com.google.gson.reflect.TypeToken
internal object LoungeChatMessageRangeMapper : Function1<SessionApiResult, List<LoungeChatMessage>> {
    override fun invoke(result: SessionApiResult): List<LoungeChatMessage> =
            result.parseCollection(object : TypeToken<List<LoungeChatMessage>?>() {}, "messageList")
}
