/*
 * Callback for a session API result that logs the message number captured at construction, then
 * asks the interactor to acknowledge that same number.
 */
package com.naver.chatting.library.engine

import com.naver.chatting.library.model.SessionApiResult

internal class AckMessageResultHandler(
    private val msgNo: Int,
    private val interactor: ChatEngineInteractor
): (SessionApiResult) -> Unit {
    override fun invoke(sessionApiResult: SessionApiResult) {
        sessionApiResult.resultCode
        ChatEngineInteractor.logger.info(String.format("send ack msg.... msgNo[%d]", msgNo))
        interactor.ackMessage(msgNo)
    }
}
