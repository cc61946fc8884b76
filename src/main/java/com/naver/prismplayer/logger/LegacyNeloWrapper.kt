package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import app.logger.p_2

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

    override var tag: String?
        get() = userId
        set(value) {
            // This is stored before posting, so the getter returns the new value before the logger
            // thread applies it.
            userId = value
            runSafely {
                // Null or blank tags are passed as an empty string.
                p_2.B2(projectName, value.isNullOrBlank().let {
                    if (it) "" else value
                })
            }
        }

    init {
        // This runs outside runSafely, so a true result from p_2.y1 throws IllegalStateException
        // and construction fails.
        check(!p_2.y1(projectName))
        runSafely {
            p_2.w1(
                projectName,
                application,
                reportServer,
                bv.f_2(),
                logSourceName,
                projectVersion,
                tag ?: ""
            )
            p_2.A1(projectName, "AppName", appName)
            p_2.A1(projectName, "AppVersion", appVersion)
            p_2.A1(projectName, "PlayerId", playerId)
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
            // This is set before every level call, so VERBOSE or unknown levels, which log
            // nothing, still update "Tag".
            p_2.A1(projectName, "Tag", tag)
            when (level) {
                Log.DEBUG -> p_2.x(projectName, throwable, errorCode, message)
                Log.INFO -> p_2.o1(projectName, throwable, errorCode, message)
                Log.WARN -> p_2.K2(projectName, throwable, errorCode, message)
                Log.ERROR -> p_2.F(projectName, throwable, errorCode, message)
                Log.ASSERT -> p_2.N(
                    projectName,
                    throwable,
                    errorCode,
                    message
                )
            }
            // ERROR and ASSERT also call p_2.Q after logging.
            if (level >= Log.ERROR) {
                p_2.Q(projectName)
            }
        }
    }

    override fun printPairs(vararg attributes: Pair<String, String?>) {
        runSafely {
            for ((first, second) in attributes) {
                second?.let {
                    p_2.A1(projectName, first, it)
                } ?: p_2.C1(projectName, first)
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
        // A block issued from the logger thread runs at once instead of queuing behind pending
        // posts. Reading thread.value starts the thread on first use.
        if (Looper.myLooper() == thread.value.looper) {
            safeBlock()
        } else {
            handler.value.post {
                safeBlock()
            }
        }
    }
}
