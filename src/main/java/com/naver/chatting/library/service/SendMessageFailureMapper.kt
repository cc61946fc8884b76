/*
 * Turns a failed send into a failure result for the message's channel and tid. A network failure
 * maps to the network error code, and every other failure type maps to the internal error code.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.common.FailureType
import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.SendResult
import com.naver.chatting.library.model.SessionFailException

internal class SendMessageFailureMapper(
    val channelKey: ChannelKey,
    val lastMessage: ChatMessage) : (Throwable?) -> SendResult {
    override fun invoke(t: Throwable?): SendResult {
        // The code expects a SessionFailException here. A null or any other throwable makes this
        // cast throw instead of producing a result.
        val e = t as SessionFailException
        ChatService.LOG.debug("[Res] sendMsg fail! : ${e.type} ${e.ex}")

        // 메세지 전송요청 중 네트워크 에러가 발생한 경우,
        return if (FailureType.NETWORK_ERROR == e.type) {
            SendResult.SendFailRaw(channelKey, lastMessage.tid, SCErrorCode.ERR_NETWORK_ERROR)
        } else {
            SendResult.SendFailRaw(channelKey, lastMessage.tid, SCErrorCode.ERR_INTERNAL_ERROR)
        }
    }
}
