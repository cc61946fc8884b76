package co.valmetro.evlera.base.android.util

import android.util.Log

/**
 * Log lines that carry the app version and the signed-in user, written to the device log under
 * the tag "Evlera".
 */
object AuthLogger {
    private var version: String = ""
    private var userId: String = ""

    val instance: AuthLogger get() = this

    fun setVersion(version: String) {
        this.version = version
    }

    fun setUserId(userId: String?) {
        this.userId = userId.orEmpty()
    }

    /** Records the user that the next lines belong to. */
    fun log(userId: String?) = setUserId(userId)

    fun debug(tag: String?, message: String, throwable: Throwable?) {
        Log.d(TAG, line(tag, message), throwable)
    }

    fun error(tag: String?, message: String, throwable: Throwable?) {
        Log.e(TAG, line(tag, message), throwable)
    }

    fun fatal(tag: String?, message: String, throwable: Throwable?) {
        Log.wtf(TAG, line(tag, message), throwable)
    }

    private fun line(tag: String?, message: String) = "[$version][$userId]${tag?.let { "[$it]" } ?: ""}$message"

    private const val TAG = "Evlera"
}
