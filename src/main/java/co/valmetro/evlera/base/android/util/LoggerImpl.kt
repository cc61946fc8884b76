/*
 * Routes app logging to Timber and, for selected calls, to AuthLogger and the Crashlytics log.
 * Most methods forward straight to the matching Timber call. error, logErrorThrowable and
 * logErrorMessage also pass non-null input to log at ERROR, which adds AuthLogger and the sink.
 * initOnce plants this instance's debug tree a single time.
 */
package co.valmetro.evlera.base.android.util

import co.valmetro.evlera.base.util.LogLevel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Scoped as a singleton by the injector, so every injected user shares the same initialized flag.
 */
@Singleton
class LoggerImpl @Inject constructor() : Logger {
    /**
     * Set by initOnce so that later calls return early.
     */
    private var initialized = false

    override fun debug(message: String?, throwable: Throwable?) {
        Timber.d(throwable, message)
    }

    override fun warn(message: String?, throwable: Throwable?) {
        Timber.w(throwable, message)
    }

    override fun error(message: String?, throwable: Throwable?) {
        Timber.e(throwable, message)

        // A non-null message also goes through log at ERROR, which reaches AuthLogger and the
        // sink; a null message goes only to Timber.e.
        message?.let {
            log(LogLevel.ERROR, message = message, throwable = throwable)
        }
    }

    override fun logThrowable(throwable: Throwable?) {
        Timber.i(throwable)
    }

    override fun withTag(tag: String): Logger {
        // Timber.tag applies only to the next Timber call on the current thread. The same instance
        // is returned, so the tag is not bound to the returned Logger.
        Timber.tag(tag)
        return this
    }

    override fun info(message: String?) {
        Timber.i(message)
    }

    override fun verbose(message: String?, throwable: Throwable?) {
        Timber.v(throwable, message)
    }

    /**
     * Only DEBUG, ERROR and FATAL are handled; other levels are dropped. FATAL skips printToSink.
     * For Timber the tag is prefixed with no separator. A sink line for tag "Net", message "fail"
     * reads "[DEBUG][Net]fail".
     */
    override fun log(logLevel: LogLevel, tag: String?, message: String, throwable: Throwable?, enableSentryLogging: Boolean) {
        when(logLevel) {
            LogLevel.DEBUG -> {
                // enableSentryLogging gates only the Timber call; AuthLogger is called at this
                // level either way.
                if(enableSentryLogging) {
                    Timber.d(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.debug(tag, message, throwable)

                // With a throwable, its toString follows on a new line, for example
                // "[DEBUG][Net]fail" then "java.io.IOException: x".
                printToSink("[DEBUG]${tag?.let { "[$it]" } ?: ""}$message${if (throwable != null) "\n$throwable" else ""}")
            }
            LogLevel.ERROR -> {
                if(enableSentryLogging) {
                    Timber.e(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.error(tag, message, throwable)

                printToSink("[ERROR]${tag?.let { "[$it]" } ?: ""}$message${if (throwable != null) "\n$throwable" else ""}")
            }
            LogLevel.FATAL -> {
                if(enableSentryLogging) {
                    Timber.wtf(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.fatal(tag, message, throwable)
            }
            else -> {}
        }
    }

    override fun logErrorThrowable(throwable: Throwable?) {
        Timber.e(throwable)
        // A null throwable stops after Timber.e. A throwable with no message is logged under its
        // class's canonical name, for example "java.io.IOException".
        throwable?.let {
            log(LogLevel.ERROR, message = it.message ?: it::class.java.canonicalName, throwable = it)
        }
    }

    override fun logWarnThrowable(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun logVerboseThrowable(throwable: Throwable?) {
        Timber.v(throwable)
    }

    override fun wtf(message: String?) {
        Timber.wtf(message)
    }

    override fun logErrorMessage(message: String?) {
        Timber.e(message)
        // A null message stops after Timber.e; a non-null one also reaches AuthLogger and the
        // sink.
        message?.let {
            log(LogLevel.ERROR, message = it)
        }
    }

    override fun logWarnMessage(message: String?) {
        Timber.w(message)
    }

    override fun logFatalThrowable(throwable: Throwable?) {
        Timber.wtf(throwable)
    }

    override fun logVerboseMessage(message: String?) {
        Timber.v(message)
    }

    override fun fatal(message: String?, throwable: Throwable?) {
        Timber.wtf(throwable, message)
    }

    /**
     * Only the first call plants a tree; later calls return before planting, so this singleton
     * adds one tree.
     */
    fun initOnce() {
        if(initialized) {
            return
        }

        Timber.plant(BaseDebugTree(6, "w2"))

        initialized = true
    }

    // Forwards the line to the crash report log, except on TV
    private fun printToSink(message: String) {
        if(AppGlobals.config.platform == WPlatform.TV)
            return

        FirebaseCrashlytics.getInstance().log(message)
    }
}
