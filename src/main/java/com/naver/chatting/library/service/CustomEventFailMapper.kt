/*
 * Maps any custom event send failure to a CustomSendFail status with the event name and the
 * internal-error code; the throwable, even null, is ignored.
 */
package com.naver.chatting.library.service

import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.model.MessageStatus

internal class CustomEventFailMapper(private val eventName: String) : (Throwable?) -> MessageStatus {
    override fun invoke(throwable: Throwable?): MessageStatus {
        return MessageStatus.CustomSendFail(eventName, SCErrorCode.ERR_INTERNAL_ERROR.code)
    }
}
