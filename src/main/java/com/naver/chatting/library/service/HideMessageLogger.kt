/*
 * Only logs the hide-message response at info level, null included; it returns nothing and changes
 * no state.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.model.SessionApiResult

internal object HideMessageLogger : (SessionApiResult?) -> Unit {
    override fun invoke(result: SessionApiResult?) {
        ChatService.LOG.info("[Res] hideMessage response! : $result")
    }
}
