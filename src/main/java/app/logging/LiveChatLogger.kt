package app.logging

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.util.LogLevel

/**
 * Live Chat 전용 로거
 */
class LiveChatLogger {
    companion object {
        const val TAG = "EvleraLiveChat"
        const val LOG_ENABLED = true
        const val TRACE_ENABLED = false
    }

    fun info(message: String, throwable: Throwable? = null) {
        AppGlobals.logger.info(throwable?.let { "$message: $it" } ?: message)
    }

    /**
     * Only error passes TAG and an explicit ERROR level. Info and debug go without the tag.
     */
    fun e(message: String, throwable: Throwable? = null) {
        AppGlobals.logger.log(LogLevel.ERROR, TAG, message, throwable, true)
    }

    fun d(message: String, throwable: Throwable? = null) {
        AppGlobals.logger.debug(message, throwable)
    }
}
