package app.logging2

import app.util.LogManager.logger
import app.util.logWarning
import com.naver.nelo.sdk.android.LogLevel

/**
 * It's a Logger2 which does nothing we a [Logger2] method being called.
 * Any method of this logger will ruin following a [logWarning] to conduct a warning.
 *
 */
class NoOpLogHandler(): Logger2 {
    /**
     * Each method here only logs a warning. Values are not stored, logs are not sent, and lookup
     * always returns null.
     */
    override fun setUserProperty(key: String, value: String?) {
        logWarning(
            logger,
            "NoOpLogHandler addAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
    }

    override fun setTag(key: String) {
        logWarning(
            logger,
            "NoOpLogHandler removeAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
    }

    override fun lookup(key: String): String? {
        logWarning(
            logger,
            "NoOpLogHandler getAttribute, It's a no op log handler! There may be something wrong when building the logger"
        )
        // Null is returned for every key, including "logLevel".
        return null
    }

    override fun log(level: LogLevel, message: String, err: Throwable?, localAttributes: Map<String, Any>, time: Long?) {
        logWarning(
            logger,
            "NoOpLogHandler handleLog, It's a no op log handler! There may be something wrong when building the logger"
        )
    }
}
