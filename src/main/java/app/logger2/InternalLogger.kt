package app.logger2

import app.logging2.LogcatLogHandler

/**
 * The SDK's own diagnostics, written to logcat under "[NeloIn]" once internal logging is enabled
 * (AppLogger.Builder.enableInternalLog); off otherwise.
 */
class InternalLogger : Logger2(LogcatLogHandler("[NeloIn]")) {
    @Volatile
    private var internalLogEnabled = false

    fun setInternalLogEnabled(enabled: Boolean) {
        internalLogEnabled = enabled
    }

    override fun handleLog(level: com.naver.nelo.sdk.android.LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any>, timestamp: Long?) {
        if (internalLogEnabled) super.handleLog(level, message, throwable, localAttributes, timestamp)
    }

    fun logInfo(message: String?) = info(message)

    fun logWarn(message: String?, throwable: Throwable? = null) = warn(message, throwable)

    fun logError(message: String?, throwable: Throwable? = null) = error(message, throwable)
}
