/*
 * Turns a send response into a result for the message's channel and tid. An async response becomes
 * an enqueued result stamped with the local clock. Any other response becomes a sent result
 * carrying the server's message number and creation time from the body.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionApiResult

internal class SendMessageSuccessMapper(
    val channelKey: ChannelKey,
    val lastMessage: ChatMessage) : (SessionApiResult) -> SendResult {
    override fun invoke(response: SessionApiResult): SendResult {
        ChatService.LOG.debug("[Res] sendMsg response! : $response")

        // 응답의 async 여부에 따라서 비동기 상태 또는 정상상태 리턴
        return if (response.async) {
            SendResult.EnqueueSuccessRaw(channelKey, lastMessage.tid, System.currentTimeMillis())
        } else {
            SendResult.SendSuccessRaw(channelKey, lastMessage.tid, response.body.getInt("msgSn"), response.body.getLong("ctime"))
        }
    }
}
