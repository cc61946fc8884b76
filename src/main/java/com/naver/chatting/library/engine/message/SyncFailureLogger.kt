/*
 * Logs a failed message sync with the throwable's message; it does not rethrow.
 */
package com.naver.chatting.library.engine.message

internal object SyncFailureLogger : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        ChatMessagePager.logger.info("ChatPageLifecycle syncMsg fail " + throwable.message)
    }

}
