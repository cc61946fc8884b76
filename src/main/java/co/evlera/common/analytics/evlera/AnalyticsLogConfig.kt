package co.evlera.common.analytics.evlera

/**
 * Where and how the analytics log files are kept: the files live in [logsBasePath], are named
 * [filePrefix] + a timestamp, are rotated at [maxFileSize] bytes, and a batch is sent at most once
 * every [flushDelay] ms.
 */
class AnalyticsLogConfig(
    val logsBasePath: String,
    val filePrefix: String = "evlera_log_",
    val maxFileSize: Long = 512 * 1024L,
    private val flushDelayMs: Long = 5_000L,
) {
    val directory: String get() = logsBasePath

    fun flushDelay(): Long = flushDelayMs
}
