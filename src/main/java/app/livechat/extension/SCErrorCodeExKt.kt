/*
 * Maps a chat error code to a string resource: only the protocol-version error gets its own
 * message, and every other code gets the general service notice.
 */
package app.livechat.extension

import co.valmetro.evlera.data.livechat.R
import com.naver.chatting.library.common.SCErrorCode

fun SCErrorCode.getErrorMessageRes(): Int {
    return when (this) {
        SCErrorCode.ERR_NOT_DEFINED_PROTOCOL_VERSION -> R.string.v_live_chat_alert_protocol_update
        else -> R.string.v_live_chat_alert_service_notice_message
    }
}
