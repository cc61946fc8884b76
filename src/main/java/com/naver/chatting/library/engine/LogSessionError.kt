/*
 * Logs a session error at debug level; nothing is rethrown.
 */
package com.naver.chatting.library.engine

object LogSessionError: (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        ChatEngineInteractor.logger.debug("sessionSuccess error", e)
    }
}
