/*
 * Routes chat log messages through one process-wide list of appenders. Each ChatLogger instance
 * holds only a category, while the enable flag, phase, service id and appender list live in the
 * companion and are shared by every instance. Callers register appenders, set the service id and
 * phase, then log; the first message that passes the level gate opens every registered appender
 * once, and that message and each later passing message are written to all of them. Appender list
 * changes and log calls hold the same companion monitor.
 */
package chat.data

import android.util.Log
import com.naver.chatting.library.engine.ChatEngine
import java.io.IOException

/**
 * A logger for chat sdk
 */
class ChatLogger private constructor(private var category: String) {

    companion object {
        const val LEVEL_VERBOSE = Log.VERBOSE
        const val LEVEL_DEBUG = Log.DEBUG
        const val LEVEL_INFO = Log.INFO
        const val LEVEL_WARN = Log.WARN
        const val LEVEL_ERROR = Log.ERROR
        const val LEVEL_ASSERT = Log.ASSERT
        /**
         * One above ASSERT (7), so it is the only level that passes the gate in log while logging
         * is disabled.
         */
        const val LEVEL_ALWAYS = Log.ASSERT + 1
        private var currentPhase: ChatEngine.Phase? = null
        private var serviceId: String? = null
        private var enabled = false
        private val appenders: MutableList<LogAppender> = ArrayList(4)
        /**
         * Cleared by the first log call that passes the gate, after every appender registered at
         * that moment has been sent open.
         */
        private var initialized = true

        @Synchronized
        fun addAppender(appender: LogAppender?) {
            require(appender != null) { "Appender is null" }
            // The equality check keeps an appender from being registered, and so written to,
            // twice.
            if (!appenders.contains(appender)) {
                appenders.add(appender)
            }
        }

        @Synchronized
        fun removeAllAppenders() {
            // Iterates a copy because removeAppender deletes from the live list; each appender is
            // closed before it is removed.
            for (appender in appenders.toList()) {
                removeAppender(appender)
            }
        }

        fun getLogger(clazz: Class<*>): ChatLogger {
            val tag = clazz.simpleName
            return getLogger(tag)
        }

        fun getLogger(category: String): ChatLogger {
            // Builds a new instance per call, so loggers with the same category are distinct
            // objects that share all companion state.
            val logger = ChatLogger(category)
            logger.category = category
            return logger
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        @Synchronized
        fun removeAppender(appender: LogAppender?) {
            require(appender != null) { "Appender is null" }
            // Only open appenders are closed; an IOException is swallowed so the appender is still
            // removed, while any other exception skips the removal.
            if (appender.isOpen()) {
                try {
                    appender.close()
                } catch (e: IOException) {
                    // a failure while closing is ignored
                }
            }
            appenders.remove(appender)
        }

        fun setEnabled(enabled: Boolean) {
            Companion.enabled = enabled
        }

        fun setCurrentPhase(phase: ChatEngine.Phase?) {
            currentPhase = phase
        }

        fun getCurrentPhase(): ChatEngine.Phase? {
            return currentPhase
        }

        fun setServiceId(serviceId: String?) {
            Companion.serviceId = serviceId
        }

        fun getServiceId(): String? {
            return serviceId
        }

    }


    fun debug(message: String) {
        log(LEVEL_DEBUG, message)
    }

    fun debug(message: String, e: Throwable?) {
        // The message and the stack trace end up on separate lines, because trimIndent drops the
        // template's blank first and last lines and its indentation.
        log(LEVEL_DEBUG, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    fun error(message: String?) {
        // A null message is logged as an empty string.
        log(LEVEL_ERROR, message ?: "")
    }

    fun error(message: String, e: Throwable?) {
        log(LEVEL_ERROR, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    fun always(message: String) {
        log(LEVEL_ALWAYS, message)
    }

    fun always(message: String, e: Throwable?) {
        log(LEVEL_ALWAYS, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    fun info(message: String) {
        log(LEVEL_INFO, message)
    }

    fun info(message: String?, e: Throwable?) {
        log(LEVEL_INFO, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    /**
     * Locks the companion, the same monitor used by addAppender and removeAppender, so the
     * appender list cannot change while it is being iterated.
     */
    fun log(level: Int, message: String): Unit = synchronized(Companion) {
        // With logging disabled, only LEVEL_ALWAYS (8) passes: always() still writes, but error()
        // at ERROR (6) does not.
        if (enabled || level >= LEVEL_ALWAYS) {
            if (initialized) {
                for (appender in appenders) {
                    try {
                        // serviceId and currentPhase must be set before the first passing call,
                        // since the !! throws otherwise; an IOException from one appender does not
                        // stop the others from being opened.
                        appender.open(
                            serviceId!!,
                            currentPhase!!,
                            currentPhase?.let { it.neloToken } ?: "null",
                            "4.0.2-SNAPSHOT"
                        )
                    } catch (e: IOException) {
                        // a failure while opening is ignored
                    }
                }
                initialized = false
            }
            for (appender in appenders) {
                // Appenders receive the level unchanged, and an exception thrown by write reaches
                // the caller.
                appender.write(level, category, message)
            }
        }
    }

    fun verbose(message: String) {
        log(LEVEL_VERBOSE, message)
    }

    fun warn(message: String) {
        log(LEVEL_WARN, message)
    }
    fun warn(message: String?, e: Throwable?) {
        log(LEVEL_WARN, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

    fun verbose(message: String?, e: Throwable?) {
        log(LEVEL_VERBOSE, """
     $message
     ${Log.getStackTraceString(e)}
     """.trimIndent())
    }

}
