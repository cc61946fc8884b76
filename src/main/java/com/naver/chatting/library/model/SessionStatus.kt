/*
 * A closed set of connection and session outcomes reported as message statuses, where session
 * results name their channel.
 */
package com.naver.chatting.library.model

import com.naver.chatting.library.common.SCErrorCode
import org.json.JSONObject

sealed interface SessionStatus : MessageStatus {

    class ConnectSuccess : SessionStatus

    class ConnectionFail : SessionStatus

    class SessionSuccess(val channelId: ChannelKey, val authType: AuthType?) : SessionStatus {
    }

    /**
     * Keeps the raw error body alongside the parsed code.
     */
    class SessionFail(val channelId: ChannelKey, val errorCode: SCErrorCode, val errorBody: JSONObject) : SessionStatus
}
