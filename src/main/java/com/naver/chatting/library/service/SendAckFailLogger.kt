/*
 * Logs a send-ack failure at error level with its type and cause, but only for
 * SessionFailException; any other throwable is ignored.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.SessionFailException

internal object SendAckFailLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        val e = exception

        if (e is SessionFailException) {
            ChatService.LOG.error("[Res] sendAck fail! : ${e.type} ${e.ex}")
        }
    }
}
