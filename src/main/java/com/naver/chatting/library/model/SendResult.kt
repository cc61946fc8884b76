/*
 * Closed set of outcomes a send can report: success and failure variants for regular, live and
 * lounge channels, an enqueue success, and Empty. Because the interface is sealed, a when over it
 * can be exhaustive without an else branch.
 */
package com.naver.chatting.library.model

import com.naver.chatting.library.common.SCErrorCode

sealed interface SendResult {
    class SendSuccessRaw(
        val channelId: ChannelKey,
        val tid: Int,
        val serverMessageNo: Int,
        val serverMessageTime: Long
    ) : SendResult

    class LiveSendSuccessRaw(
        val liveChatMessage: LiveChatMessage
    ) : SendResult

    class LiveSendFailRaw(
        val channelKey: ChannelKey,
        val messageTime: Long,
        val errorCode: SCErrorCode
    ) : SendResult

    class LoungeSendSuccessRaw(
        val loungeChatMessage: LoungeChatMessage
    ) : SendResult

    class LoungeSendFailRaw(
        val channelKey: ChannelKey,
        val tid: Int,
        val errorCode: SCErrorCode
    ) : SendResult

    class SendFailRaw(
        val channelId: ChannelKey,
        val tid: Int,
        val errorCode: SCErrorCode
    ) : SendResult

    class EnqueueSuccessRaw(
        val channelId: ChannelKey,
        val tid: Int,
        val messageTime: Long
    ) : SendResult

    /**
     * Carries no data and does not override equals, so each instance equals only itself. Test for
     * it with is rather than ==.
     */
    class Empty : SendResult
}
