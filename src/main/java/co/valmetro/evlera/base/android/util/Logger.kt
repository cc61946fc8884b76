package co.valmetro.evlera.base.android.util

import co.valmetro.evlera.base.util.LogLevel

/**
 * The project's logger, implemented by LoggerImpl (and LoggingTrampoline). Callers name it also
 * Logger3 and AppLogger: they are this one type.
 */
interface Logger {
    fun debug(message: String?, throwable: Throwable? = null)
    fun warn(message: String?, throwable: Throwable? = null)
    fun error(message: String?, throwable: Throwable? = null)
    fun logThrowable(throwable: Throwable?)
    fun withTag(tag: String): Logger
    fun info(message: String?)
    fun verbose(message: String?, throwable: Throwable? = null)
    fun log(
        logLevel: LogLevel,
        tag: String? = null,
        message: String,
        throwable: Throwable? = null,
        enableSentryLogging: Boolean = true
    )
    fun logErrorThrowable(throwable: Throwable?)
    fun logWarnThrowable(throwable: Throwable?)
    fun logVerboseThrowable(throwable: Throwable?)
    fun wtf(message: String?)
    fun logErrorMessage(message: String?)
    fun logWarnMessage(message: String?)
    fun logFatalThrowable(throwable: Throwable?)
    fun logVerboseMessage(message: String?)
    fun fatal(message: String?, throwable: Throwable? = null)

    /** A plain debug line, as the managers write their progress. */
    fun log(message: String) = log(LogLevel.DEBUG, message = message)

    /** A step trace line (InitManager's trace mode). */
    fun trace(message: String) = log(LogLevel.DEBUG, message = message)
}
