/*
 * Fills in the lounge message being sent with the server's message number, tid, creation time and
 * extras from the response body, then wraps that message in a success result.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LoungeChatMessage
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionApiResult
import java.util.Date

internal class LoungeSendResponseMapper(val lastMessage: LoungeChatMessage) : (SessionApiResult) -> SendResult.LoungeSendSuccessRaw {
    override fun invoke(response: SessionApiResult): SendResult.LoungeSendSuccessRaw {
        ChatService.LOG.debug("[Res] sendMsg response! : $response")

        // The message is changed in place, so the result holds the same object the caller passed
        // in, now carrying the server's values.
        lastMessage.apply {
            messageNo = response.body.getInt("msgSn")
            tid = response.body.getInt("msgTid")
            createdYmdt = Date(response.body.getLong("ctime"))
            extMessage = response.body.optJSONObject("extras")
        }

        // 메세지를 전송 성공
        return SendResult.LoungeSendSuccessRaw(lastMessage)
    }
}
