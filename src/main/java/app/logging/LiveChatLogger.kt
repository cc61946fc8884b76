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
        AppGlobals.logger.info(message, throwable)
    }

    /**
     * Only error passes TAG and an explicit ERROR level. Info and debug both go through
     * logger.info without the tag.
     */
    fun error(message: String, throwable: Throwable? = null) {
        AppGlobals.logger.log(LogLevel.ERROR, TAG, message, throwable, true)
    }

    fun debug(message: String, throwable: Throwable? = null) {
        AppGlobals.logger.info(message, throwable)
    }
}
