/*
 * Fills in a sent live chat message with values from the send response, changing the constructor's
 * message object in place, and wraps that same object in LiveSendSuccessRaw.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.LiveChatMessage
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionApiResult
import java.util.Date

internal class LiveMessageSendMapper(private val message: LiveChatMessage) : Function1<SessionApiResult, SendResult.LiveSendSuccessRaw> {
    override fun invoke(result: SessionApiResult): SendResult.LiveSendSuccessRaw {
        ChatService.LOG.debug("[Res] sendMsg response! : $result")

        // getLong throws if "msgTime" or "ctime" is missing, while optJSONObject leaves extMessage
        // null when "extras" is absent; "ctime" goes to Date, so it is read as epoch milliseconds.
        message.messageTime = result.body.getLong("msgTime")
        message.createdYmdt = Date(result.body.getLong("ctime"))
        message.extMessage = result.body.optJSONObject("extras")

        return SendResult.LiveSendSuccessRaw(message)
    }
}
