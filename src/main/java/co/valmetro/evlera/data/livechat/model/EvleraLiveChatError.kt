/*
 * Carries one live chat failure; errorCode defaults to ERR_NOT_DEFINED and noRetry to false.
 */
package co.valmetro.evlera.data.livechat.model

import com.naver.chatting.library.common.SCErrorCode

data class EvleraLiveChatError(
    val errorCode: SCErrorCode = SCErrorCode.ERR_NOT_DEFINED,
    val errorMessage: String,
    val data: String? = null,
    val noRetry: Boolean = false,
)
