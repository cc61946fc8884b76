/*
 * Wraps a handler of type app.logging2.Logger2 with a logging front end that checks attribute keys
 * and values before passing them on. Every level method funnels into handleLog, which cleans the
 * per-call attributes through filterLocalAttributes and hands the result to handler.log.
 * Persistent attributes go instead through addAttribute to handler.setUserProperty. Both paths
 * share the same limits: keys of at most 64 characters, at most 20 attributes, values cut to 30 *
 * 1024 characters, and reserved or invalid keys rejected. Level changes, crash handling and
 * session logs work only when the handler is an AttributedLogHandler, and failures inside handler
 * calls are reported to LogManager.logger instead of thrown.
 */
package app.logger2

import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.SessionMode
import com.naver.nelo.sdk.android.log.Log
import app.logging2.AttributedLogHandler
import app.util.ClipboardHelper
import app.util.LogManager
import kotlin.jvm.JvmOverloads

/**
 * Methods that need more than log, setUserProperty, lookup and setTag first check whether handler
 * is an AttributedLogHandler, so Kotlin can smart-cast it.
 */
open class Logger2 constructor(val handler: app.logging2.Logger2) {

    class Builder constructor(storeName: String?, deviceId: String?, endPoint: String?) : BaseBuilder<Builder>(storeName, deviceId, endPoint) {

        /**
         * Runs super.build() and afterBuild() before createLogger(), so the logger is created only
         * after both steps finish; the value returned is whatever createLogger() gives.
         */
        override fun build(): Logger2 {
            super.build()
            afterBuild()
            return createLogger()
        }
    }

    /**
     * Sets the user identifier.
     *
     * @param userId a user identifier string
     */
    fun setUserId(userId: String?) {
        try {
            LogManager.logger.info("Logger.setUserId userId = $userId")
            // Passes fromPublicApi = false, so addAttribute skips its reserved-key check and
            // "UserId" is stored even if isReservedKey would reject it; the length, count and
            // validity checks still apply.
            addAttribute("UserId", userId, false)
        } catch (e: Exception) {
            LogManager.logger.error("Logger setUserId error", e)
        }

    }

    /**
     * The timestamp default is evaluated when handleLog is called, and the level methods never
     * pass one, so their logs carry the call time. An exception from filtering or from handler.log
     * is logged as a warning and swallowed.
     */
    open fun handleLog(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any>, timestamp: Long? = System.currentTimeMillis()) {
        try {
            if (localAttributes.isNotEmpty()) LogManager.logger.info("handleLog, localAttributes = $localAttributes")
            val validLocalAttributes = filterLocalAttributes(localAttributes)
            handler.log(level, message, throwable, validLocalAttributes, timestamp)
        } catch (e: Exception) {
            LogManager.logger.warn("handle log error", e)
        }

    }

    /**
     * Filter invalid attributes.
     *
     * @param localAttributes the local attributes from developer
     * @return the map of valid attributes
     */
    internal fun filterLocalAttributes(localAttributes: Map<String, Any>): Map<String, Any> {
        // Builds a new map rather than editing the caller's, so the caller's map is never changed.
        val attrs = HashMap<String, Any>()
        for (key in localAttributes.keys) {
            // Kotlin types forbid null keys, but a Java caller can still pass a map holding one.
            if (key == null) {
                LogManager.logger.error("filterLocalMap, key null will be ignored")
                continue
            }
            // check key count
            if (attrs.size >= 20 && !attrs.containsKey(key)) {
                LogManager.logger.error("localAttributes can't contain more than 20 attrs, key [$key] ignored")
                break
            }
            // check if beyond the max key name length
            if (key.length > 64) {
                LogManager.logger.error("The key [" + LogManager.truncate(key) + "] name is too long, maximum supported length 64")
                continue
            }
            // filter the known keys
            if (ClipboardHelper.isReservedKey(key)) {
                LogManager.logger.error("The key [$key] can not be override!")
                continue
            }
            // filter the invalid keys
            if (!ClipboardHelper.isValidKey(key)) {
                LogManager.logger.error("[handleLog] The key [" + key + "] is invalid!")
                continue
            }
            // check if beyond the max value size of a pair
            if (localAttributes[key] != null && localAttributes[key].toString().length > 30 * 1024) {
                attrs[key] = localAttributes[key].toString().substring(0, 30 * 1024)
                LogManager.logger.error("[handleLog] The attr value is too long, maximum supported length " + 30 * 1024 + " attr: " +
                                key + ", value Length: " + localAttributes[key].toString().length)
                continue
            }
            // A null value, possible only from a Java caller, is stored as the string "null".
            val value = localAttributes[key] ?: "null"
            attrs[key] = value
        }
        return attrs
    }

    @JvmOverloads
    fun error(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        // message.toString() turns a null message into the text "null". @JvmOverloads gives Java
        // callers overloads that leave out the trailing defaults.
        handleLog(LogLevel.ERROR, message.toString(), throwable, attributes)
    }

    /**
     * Send a warn log message with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun warn(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        handleLog(LogLevel.WARN, message.toString(), throwable, attributes)
    }

    /**
     * Send a info log message with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun info(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        handleLog(LogLevel.INFO, message.toString(), throwable, attributes)
    }

    /**
     * Send a debug log message with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun debug(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        handleLog(LogLevel.DEBUG, message.toString(), throwable, attributes)
    }

    /**
     * Send a verbose log message with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun verbose(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        handleLog(LogLevel.VERBOSE, message.toString(), throwable, attributes)
    }

    /**
     * Send an assert log with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun wtf(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        // wtf maps to LogLevel.ASSERT.
        handleLog(LogLevel.ASSERT, message.toString(), throwable, attributes)
    }

    /**
     * Send a crash log with a Throwable.
     *
     * @param message   message information
     * @param throwable throwable object
     */
    @JvmOverloads
    fun crash(message: String?, throwable: Throwable? = null, attributes: Map<String, Any> = emptyMap()) {
        // crash logs at LogLevel.FATAL through the normal handleLog path, not through handleCrash.
        handleLog(LogLevel.FATAL, message.toString(), throwable, attributes)
    }

    fun setLogLevel(logLevel: LogLevel?) {
        try {
            LogManager.logger.info("Logger.setLogLevel logLevel = $logLevel")
            // Only an AttributedLogHandler accepts a level; any other handler leaves the level
            // unchanged with a warning.
            if (handler !is AttributedLogHandler) {
                LogManager.logger.warn("setLogLevel, The Logger has no NeloLogHandler")
                return
            }
            handler.setLogLevel(logLevel)
        } catch (e: Exception) {
            LogManager.logger.error("Logger setLogLevel error", e)
        }

    }

    /**
     * Checks run in a fixed order: null key, key length, attribute count, reserved key (public
     * calls only), key validity, then value length. The first failure logs an error and returns
     * without storing anything.
     */
    fun addAttribute(key: String?, value: String?, fromPublicApi: Boolean = true) {
        try {
            LogManager.logger.info("Logger.addAttribute, {$key, $value}")
            if (key == null) {
                LogManager.logger.error("addAttribute, key null will be ignored")
                return
            }
            if (key.length > 64) {
                LogManager.logger.error("The key [" + LogManager.truncate(key) + "] name is too long, maximum supported length 64")
                return
            }
            if (handler is AttributedLogHandler) {
                val size = handler.getAttributeCount()
                // The limit blocks only new keys: with 20 attributes already stored, an existing
                // key can still be replaced. Handlers that are not AttributedLogHandler skip this
                // count check entirely.
                if (size >= 20 && !handler.containsAttribute(key)) {
                    LogManager.logger.error("Logger can't contain more than 20 custom attrs, $key ignored")
                    return
                }
            }
            if (fromPublicApi) {
                if (ClipboardHelper.isReservedKey(key)) {
                    LogManager.logger.error("The key [$key] can not be override in logger!")
                    return
                }
            }
            if (!ClipboardHelper.isValidKey(key)) {
                LogManager.logger.error("Logger key [$key] is invalid!")
                return
            }
            // A null value reaches setUserProperty unchanged. An over-long value is stored cut to
            // 30720 characters before the error is logged.
            if (value != null && value.length > 30 * 1024) {
                handler.setUserProperty(key, value.substring(0, 30 * 1024))
                LogManager.logger.error("The attr value is too long, maximum supported length " + 30 * 1024 + " attr: " +
                        key + ", value length: " + value.length)
                return
            }
            handler.setUserProperty(key, value)
        } catch (e: Exception) {
            LogManager.logger.warn("addAttribute error", e)
        }

    }

    fun getAttribute(key: String?): String? {
        try {
            if (key == null) {
                LogManager.logger.error("getAttribute, the key is null")
                return null
            }
            // Returns whatever handler.lookup gives; a null key or an exception gives null.
            return handler.lookup(key)
        } catch (e: Exception) {
            LogManager.logger.warn("getAttribute error", e)
        }

        return null
    }

    fun setAttribute(key: String?, value: String?) {
        // Same as addAttribute with fromPublicApi = true, so reserved keys are refused here.
        addAttribute(key, value, true)
    }

    fun removeAttribute(key: String?) {
        // This info call runs before the try block, so an exception from it is not caught here.
        LogManager.logger.info("Logger.removeAttribute, key = $key")
        try {
            if (key == null) {
                LogManager.logger.error("removeAttribute, the key is null")
                return
            }
            if (ClipboardHelper.isUnremovableKey(key)) {
                LogManager.logger.error("The key [$key] can not be removed in logger!")
                return
            }
            // Removal is done by passing the key to handler.setTag.
            handler.setTag(key)
        } catch (e: Exception) {
            LogManager.logger.warn("removeAttribute error", e)
        }

    }

    fun handleGenerateCrashLog(message: String, throwable: Throwable? = null): Log? {
        try {
            if (handler !is AttributedLogHandler) {
                LogManager.logger.warn("handleGenerateCrashLog, The Logger has no NeloLogHandler")
                return null
            }
            // Returns null rather than a Log when the handler is not an AttributedLogHandler or
            // the call throws, so callers must handle null.
            return handler.handleCrashLog(message, throwable)
        } catch (e: Exception) {
            LogManager.logger.warn("handleGenerateCrashLog error", e)
        }

        return null
    }

    fun handleCrash(message: String, throwable: Throwable? = null) {
        try {
            if (handler !is AttributedLogHandler) {
                LogManager.logger.warn("handleCrash, The Logger has no NeloLogHandler")
                return
            }
            // The message and throwable go to handler.uncaughtException; without an
            // AttributedLogHandler the crash is only reported as a warning.
            handler.uncaughtException(message, throwable)
        } catch (e: Exception) {
            LogManager.logger.warn("handleCrash error", e)
        }

    }

    internal fun handleSessionLog(neloEvent: String, message: String, sessionMode: SessionMode) {
        try {
            if (handler !is AttributedLogHandler) {
                LogManager.logger.warn("handleSessionLog, The Logger has no NeloLogHandler")
                return
            }
            // These attributes go straight to handler.handleSessionLog without
            // filterLocalAttributes, so the reserved-key and validity checks do not apply to them.
            val localAttributes = HashMap<String, Any>()
            localAttributes["logType"] = "NeloInit"
            localAttributes["NeloEvent"] = neloEvent
            // SessionSaved is added only for SEND_WITH_SAVE; other modes leave the key out.
            if (sessionMode === SessionMode.SEND_WITH_SAVE) {
                localAttributes["SessionSaved"] = "true"
            }
            handler.handleSessionLog(LogLevel.DEBUG, message, localAttributes)
        } catch (e: Exception) {
            LogManager.logger.warn("handleSessionLog error", e)
        }

    }

    /**
     * The static call forms of the SDK's own code: each logs through the given logger.
     */
    companion object {
        /**
         * The static forms pass no attributes, so the instance methods fall back to an empty map.
         */
        @JvmStatic fun error(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.error(message, throwable)
        @JvmStatic fun warn(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.warn(message, throwable)
        @JvmStatic fun info(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.info(message, throwable)
        @JvmStatic fun debug(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.debug(message, throwable)
        @JvmStatic fun verbose(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.verbose(message, throwable)
        /**
         * fatal maps to crash, so it logs at LogLevel.FATAL.
         */
        @JvmStatic fun fatal(logger: Logger2, message: String?, throwable: Throwable? = null) = logger.crash(message, throwable)
        /**
         * Returns LogManager.logger, the same object this class reports its own errors to.
         */
        @JvmStatic fun defaultLogger() = LogManager.logger
    }
}
