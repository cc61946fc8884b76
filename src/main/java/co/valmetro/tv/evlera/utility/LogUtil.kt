/*
 * Wraps android.util.Log: each level function forwards to message only when its debugMode argument
 * is true, the default, and message writes to Logcat with a >>> prefix only when IS_LOGGING is
 * true.
 */
package co.valmetro.tv.evlera.utility

import android.util.Log

object LogUtil {

    /**
     * Checked first in message; while false, no call here writes anything, whatever debugMode
     * says.
     */
    private const val IS_LOGGING = false

    private const val PREFIX = ">>> "

    // Log Types
    fun v(
        tag: String,
        message: String,
        debugMode: Boolean = true
    ) {
        if (debugMode) message(Log.VERBOSE, tag, message)
    }

    fun i(
        tag: String,
        message: String,
        debugMode: Boolean = true
    ) {
        if (debugMode) message(Log.INFO, tag, message)
    }

    fun d(
        tag: String,
        message: String,
        debugMode: Boolean = true
    ) {
        if (debugMode) message(Log.DEBUG, tag, message)
    }

    fun w(
        tag: String,
        message: String,
        debugMode: Boolean = true
    ) {
        if (debugMode) message(Log.WARN, tag, message)
    }

    fun e(
        tag: String,
        message: String,
        debugMode: Boolean = true
    ) {
        if (debugMode) message(Log.ERROR, tag, message)
    }

    // Push Message in Logcat
    private fun message(
        type: Int,
        tag: String,
        message: String
    ) {
        if (!IS_LOGGING) return
        // Any unknown level value falls back to verbose.
        when (type) {
            Log.VERBOSE -> Log.v(tag, PREFIX + message)
            Log.INFO -> Log.i(tag, PREFIX + message)
            Log.DEBUG -> Log.d(tag, PREFIX + message)
            Log.WARN -> Log.w(tag, PREFIX + message)
            Log.ERROR -> Log.e(tag, PREFIX + message)
            else -> Log.v(tag, PREFIX + message)
        }
    }
}
