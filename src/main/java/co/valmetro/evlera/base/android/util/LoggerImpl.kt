package co.valmetro.evlera.base.android.util

import auth.AuthLogger
import co.valmetro.evlera.base.util.LogLevel
import core.Logger
import ly.a_2
import ly.f_2
import y30.b_2

@f_2
class LoggerImpl @a_2 constructor() : Logger {
    private var initialized = false

    override fun debug(message: String?, throwable: Throwable?) {
        b_2.a.c(throwable, message)
    }

    override fun warn(message: String?, throwable: Throwable?) {
        b_2.a.w(throwable, message)
    }

    override fun error(message: String?, throwable: Throwable?) {
        b_2.a.f(throwable, message)

        // A non-null message also goes through log at ERROR, which reaches AuthLogger and the
        // sink; a null message goes only to b_2.a.f.
        message?.let {
            log(LogLevel.ERROR, message = message, throwable = throwable)
        }
    }

    override fun logThrowable(throwable: Throwable?) {
        b_2.a.l(throwable)
    }

    /**
     * Returns this same instance rather than a separate tagged logger.
     */
    override fun withTag(tag: String): Logger {
        b_2.a.H(tag)
        return this
    }

    override fun info(message: String?) {
        b_2.a.k(message)
    }

    override fun verbose(message: String?, throwable: Throwable?) {
        b_2.a.z(throwable, message)
    }

    /**
     * Only DEBUG, ERROR and FATAL are handled; other levels are dropped. FATAL skips printToSink.
     * For b_2.a the tag is prefixed with no separator. A sink line for tag "Net", message "fail"
     * reads "[DEBUG][Net]fail".
     */
    override fun log(logLevel: LogLevel, tag: String?, message: String, throwable: Throwable?, enableSentryLogging: Boolean) {
        when(logLevel) {
            LogLevel.DEBUG -> {
                if(enableSentryLogging) {
                    b_2.a.c(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.debug(tag, message, throwable)

                printToSink("[DEBUG]${tag?.let { "[$it]" } ?: ""}$message${if (throwable != null) "\n$throwable" else ""}")
            }
            LogLevel.ERROR -> {
                if(enableSentryLogging) {
                    b_2.a.f(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.error(tag, message, throwable)

                printToSink("[ERROR]${tag?.let { "[$it]" } ?: ""}$message${if (throwable != null) "\n$throwable" else ""}")
            }
            LogLevel.FATAL -> {
                if(enableSentryLogging) {
                    b_2.a.C(throwable, "${tag ?: ""}$message")
                }
                AuthLogger.instance.fatal(tag, message, throwable)
            }
            else -> {}
        }
    }

    override fun logErrorThrowable(throwable: Throwable?) {
        b_2.a.e(throwable)
        throwable?.let {
            // Falls back to the class name when the throwable has no message.
            log(LogLevel.ERROR, message = it.message ?: it::class.java.canonicalName, throwable = it)
        }
    }

    override fun logWarnThrowable(throwable: Throwable?) {
        b_2.a.v(throwable)
    }

    override fun logVerboseThrowable(throwable: Throwable?) {
        b_2.a.y(throwable)
    }

    override fun wtf(message: String?) {
        b_2.a.x(message)
    }

    override fun logErrorMessage(message: String?) {
        b_2.a.d(message)
        message?.let {
            log(LogLevel.ERROR, message = it)
        }
    }

    override fun logWarnMessage(message: String?) {
        b_2.a.u(message)
    }

    override fun logFatalThrowable(throwable: Throwable?) {
        b_2.a.b(throwable)
    }

    override fun logVerboseMessage(message: String?) {
        b_2.a.a(message)
    }

    override fun fatal(message: String?, throwable: Throwable?) {
        b_2.a.m(throwable, message)
    }

    /**
     * Later calls are no-ops once initialized is set.
     */
    fun initOnce() {
        if(initialized) {
            return
        }

        b_2.a.F(LogEntry(6, "w2"))

        initialized = true
    }

    // Forwards the line to the crash report log, except on TV
    private fun printToSink(message: String) {
        if(AppConfig.config.platform() == WPlatform.TV)
            return

        jo.b_2.a(hp.b_2.a).f(message)
    }
}
