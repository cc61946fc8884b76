/*
 * Logs a send-ack response at info level and does nothing else; the result is neither changed nor
 * returned.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.SessionApiResult

internal object SendAckResponseLogger : (SessionApiResult) -> Unit {
    override fun invoke(result: SessionApiResult) {
        ChatService.LOG.info("[Res] sendAck response! : $result")
    }
}
