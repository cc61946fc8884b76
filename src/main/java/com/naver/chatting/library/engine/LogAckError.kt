/*
 * Logs an acknowledgement error at debug level; nothing is rethrown.
 */
package com.naver.chatting.library.engine

object LogAckError: (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        ChatEngineInteractor.logger.debug("ack error", e)
    }
}
