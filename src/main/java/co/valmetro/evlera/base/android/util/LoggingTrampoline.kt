package co.valmetro.evlera.base.android.util

import co.valmetro.evlera.base.util.LogLevel
import co.valmetro.evlera.base.android.util.Logger

/**
 * Implements Logger by forwarding each call, with the same arguments, to the wrapped LoggerImpl,
 * and adds no behavior of its own. Because LoggerImpl does the work, the wrapper shares its state,
 * and its error paths still reach AuthLogger and the crash log. initOnce is not exposed here, so
 * the tree can be planted only through the LoggerImpl itself. withTag returns the LoggerImpl
 * rather than this wrapper, so calls chained after withTag go straight to the wrapped logger. The
 * public logger property gives callers direct access to the wrapped instance.
 */
internal class LoggingTrampoline(val logger: LoggerImpl) : Logger {
    override fun debug(message: String?, throwable: Throwable?) {
        logger.debug(message, throwable)
    }

    override fun warn(message: String?, throwable: Throwable?) {
        logger.warn(message, throwable)
    }

    override fun error(message: String?, throwable: Throwable?) {
        logger.error(message, throwable)
    }

    override fun logThrowable(throwable: Throwable?) {
        logger.logThrowable(throwable)
    }

    override fun withTag(tag: String): Logger {
        return logger.withTag(tag)
    }

    override fun info(message: String?) {
        logger.info(message)
    }

    override fun verbose(message: String?, throwable: Throwable?) {
        logger.verbose(message, throwable)
    }

    override fun log(logLevel: LogLevel, tag: String?, message: String, throwable: Throwable?, enableSentryLogging: Boolean) {
        logger.log(logLevel, tag, message, throwable, enableSentryLogging)
    }

    override fun logErrorThrowable(throwable: Throwable?) {
        logger.logErrorThrowable(throwable)
    }

    override fun logWarnThrowable(throwable: Throwable?) {
       logger.logWarnThrowable(throwable)
    }

    override fun logVerboseThrowable(throwable: Throwable?) {
       logger.logVerboseThrowable(throwable)
    }

    override fun wtf(message: String?) {
        logger.wtf(message)
    }

    override fun logErrorMessage(message: String?) {
        logger.logErrorMessage(message)
    }

    override fun logWarnMessage(message: String?) {
        logger.logWarnMessage(message)
    }

    override fun logFatalThrowable(throwable: Throwable?) {
       logger.logFatalThrowable(throwable)

    }

    override fun logVerboseMessage(message: String?) {
        logger.logVerboseMessage(message)
    }

    override fun fatal(message: String?, throwable: Throwable?) {
        logger.fatal(message, throwable)
    }
}
