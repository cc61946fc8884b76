/*
 * Logs any notification-stream error, null included, through the shared ChatEngineInteractor
 * logger.
 */
package com.naver.chatting.library.engine

internal object NotificationErrorLogger : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        ChatEngineInteractor.logger.error("notification error", error)
    }
}
