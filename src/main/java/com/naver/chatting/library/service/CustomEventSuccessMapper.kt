/*
 * Logs a custom event response and returns a CustomSendSuccess status for the event name given at
 * construction; the result's content never changes the status, and null is accepted.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.MessageStatus
import com.naver.chatting.library.model.SessionApiResult

internal class CustomEventSuccessMapper(private val eventName: String) : (SessionApiResult?) -> MessageStatus.CustomSendSuccess {

    override fun invoke(result: SessionApiResult?): MessageStatus.CustomSendSuccess {
        ChatService.LOG.info("[Res] customEvent response! : $result")
        return MessageStatus.CustomSendSuccess(eventName)
    }
}
