package app.config

/**
 * The log SDK's settings, set by AppLogger.Builder within their allowed ranges.
 */
object LogConfig {
    @Volatile
    var cacheSize = 16777216L
    @Volatile
    var flushTriggerSize = 100
    @Volatile
    var flushInterval = 5000L

    fun clampLong(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
