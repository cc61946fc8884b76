/*
 * Forwards player log calls to the NeloClient library under one fixed project name. Construction
 * registers the project with its app metadata, the tag property becomes the client's user id,
 * print maps Android log levels to client calls, and printPairs sets or removes metadata keys.
 * Each client call goes through runSafely, so it runs on one lazily started handler thread in the
 * order it was queued, and any exception it throws is dropped.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import app.logger.HttpsConnectorFactory
import app.logger.NeloClient

internal class LegacyNeloWrapper(
    application: Application,
    reportServer: String,
    projectVersion: String,
    appName: String,
    appVersion: String,
    playerId: String,
    tag: String? = null
) : LogPrinter {
    companion object {
        const val projectName = "neonplayer-android"
        const val logSourceName = "neonplayer-android"
    }

    private var userId: String? = null

    private val thread = lazy {
        HandlerThread("LoggerThread").also { it.start() }
    }

    private val handler = lazy {
        Handler(thread.value.looper)
    }

    /**
     * The getter returns the local value at once while the client update is queued; a null or
     * blank value reaches the client as an empty string, so "  " becomes "".
     */
    override var tag: String?
        get() = userId
        set(value) {
            userId = value
            runSafely {
                NeloClient.setUserIdFor(projectName, value.isNullOrBlank().let {
                    if (it) "" else value
                })
            }
        }

    init {
        // This runs outside runSafely, so a true result from NeloClient.isInitializedFor throws IllegalStateException
        // and construction fails.
        check(!NeloClient.isInitializedFor(projectName))
        runSafely {
            NeloClient.initNeloFor(
                projectName,
                application,
                reportServer,
                HttpsConnectorFactory(),
                logSourceName,
                projectVersion,
                tag ?: ""
            )
            NeloClient.setMetaDataFor(projectName, "AppName", appName)
            NeloClient.setMetaDataFor(projectName, "AppVersion", appVersion)
            NeloClient.setMetaDataFor(projectName, "PlayerId", playerId)
        }
    }

    override fun print(
        level: Int,
        tag: String,
        message: String,
        errorCode: String,
        throwable: Throwable?
    ) {
        runSafely {
            // The tag parameter, not the tag property, is stored as metadata on each call, so it
            // applies to the entry logged right after it.
            NeloClient.setMetaDataFor(projectName, "Tag", tag)
            // Levels outside DEBUG to ASSERT, such as Log.VERBOSE, match no branch and log
            // nothing, though the Tag metadata is still set.
            when (level) {
                Log.DEBUG -> NeloClient.debugFor(projectName, throwable, errorCode, message)
                Log.INFO -> NeloClient.infoFor(projectName, throwable, errorCode, message)
                Log.WARN -> NeloClient.warnFor(projectName, throwable, errorCode, message)
                Log.ERROR -> NeloClient.errorFor(projectName, throwable, errorCode, message)
                Log.ASSERT -> NeloClient.fatalFor(
                    projectName,
                    throwable,
                    errorCode,
                    message
                )
            }
            // ERROR and ASSERT also flush after logging.
            if (level >= Log.ERROR) {
                NeloClient.flushLogsFor(projectName)
            }
        }
    }

    override fun printPairs(vararg attributes: Pair<String, String?>) {
        runSafely {
            for ((first, second) in attributes) {
                // A null value removes the key, so ("Screen", null) clears an earlier "Screen"
                // entry, while any other value overwrites it.
                second?.let {
                    NeloClient.setMetaDataFor(projectName, first, it)
                } ?: NeloClient.removeCustomMessageFor(projectName, first)
            }
        }
    }

    /**
     * 로거 스레드에서 블록을 실행하고, 발생한 예외는 무시함.
     */
    fun runSafely(block: LogPrinter.() -> Unit) {
        val safeBlock = {
            kotlin.runCatching { block() }
            Unit
        }
        // On the logger thread the block runs inline, so a nested call keeps its place instead of
        // queuing behind later work; the first call from any thread starts that thread.
        if (Looper.myLooper() == thread.value.looper) {
            safeBlock()
        } else {
            handler.value.post {
                safeBlock()
            }
        }
    }
}
