/*
 * Sends records to a Logger2 client that is built once with fixed app, version and player
 * attributes. Each record also carries its error code and tag as attributes. The tag property
 * mirrors the user id onto the client, and printPairs replaces or removes client attributes by
 * key. Client failures are always swallowed.
 */
package com.naver.prismplayer.logger

import android.util.Log
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.AppLogger
import app.logger2.Logger2

/**
 * Printer for NELO.
 */
class NeloPrinter(reportServer: String, txtToken: String, projectVersion: String, appName: String, appVersion: String, playerId: String, userId: String? = null) : LogPrinter {
    private val client: Logger2
    private var userId: String? = null

    /**
     * Setting the tag pushes the value to the client as the user id. The local copy is kept even
     * if that client call throws.
     */
    override var tag: String?
        get() = userId
        set(value) {
            userId = value
            try {
                client.setUserId(value)
            } catch (ignored: Throwable) {
                // ignore
            }
        }

    init {
        client = Logger2.Builder(reportServer, txtToken, projectVersion)
                .apply {
                    setLogLevel(LogLevel.DEBUG)
                    setUserId(userId)
                    addAttribute("AppName", appName)
                    addAttribute("AppVersion", appVersion)
                    addAttribute("PlayerId", playerId)
                }.build()
        // Writes the backing field directly, bypassing the tag setter, so the client does not
        // receive the user id a second time.
        this.userId = userId

    }

    /**
     * Prints the message with [errorCode] and [tag] attached as attributes.
     */
    override fun print(priority: Int, tag: String, message: String, errorCode: String, error: Throwable?) {
        try {
            val attributes = createErrorAttributes(errorCode, tag)
            // Log.VERBOSE has no branch, so verbose records are never sent.
            when (priority) {
                Log.ERROR -> client.error(message, error, attributes)
                Log.WARN -> client.warn(message, error, attributes)
                Log.INFO -> client.info(message, error, attributes)
                Log.DEBUG -> client.debug(message, error, attributes)
                Log.ASSERT -> client.wtf(message, error, attributes)
            }

            // ASSERT ranks above ERROR, so both error and assert records trigger an immediate
            // flush.
            if (priority >= Log.ERROR) {
                AppLogger.flush()
            }
        } catch (ignored: Throwable) {
            // ignore
        }
    }

    override fun printPairs(vararg attributes: Pair<String, String?>) {
        try {
            attributes.forEach {
                val key = it.first
                val value = it.second

                // Removing first means a null value deletes the key, and a non-null value replaces
                // any earlier one.
                client.removeAttribute(key)
                if (value != null) {
                    client.addAttribute(key, value)
                }
            }
        } catch (ignored: Throwable) {
            // ignore
        }
    }

    private fun createErrorAttributes(errorCode: String, tag: String): Map<String, Any> {

        return mapOf("errorCode" to errorCode,
                "Tag" to tag)
    }

    /**
     * Runs [block] on this printer, ignoring any error.
     */
    fun runSafely(block: LogPrinter.() -> Unit) {
        // Any throwable from the block is discarded, so callers get no sign of failure.
        try {
            block()
        } catch (ignored: Throwable) {
            // ignore any error
        }
    }
}
