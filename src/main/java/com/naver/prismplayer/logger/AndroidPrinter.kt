/*
 * Sends each log record to Android's system log. When a throwable is attached, it uses the
 * level-specific call so the throwable is logged with the message.
 */
package com.naver.prismplayer.logger

import android.util.Log

/**
 * Android printer.
 */
class AndroidPrinter : Logger.Printer {
    override fun print(priority: Int, tag: String, message: String, error: Throwable?) {
        if (error == null) {
            Log.println(priority, tag, message)
            return
        }

        // With an error, priorities outside the six standard levels match no branch, so the record
        // is not written.
        when (priority) {
            Log.VERBOSE -> Log.v(tag, message, error)
            Log.DEBUG -> Log.d(tag, message, error)
            Log.INFO -> Log.i(tag, message, error)
            Log.WARN -> Log.w(tag, message, error)
            Log.ERROR -> Log.e(tag, message, error)
            Log.ASSERT -> Log.wtf(tag, message, error)
        }
    }
}
