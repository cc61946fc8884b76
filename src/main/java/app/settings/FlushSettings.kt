package app.settings

import app.config.LogConfig
import java.util.concurrent.TimeUnit

/**
 * When the flusher sends: after flushDelay, or at once once minPending events are stored. Events
 * older than their type's max age are dropped before sending.
 */
object FlushSettings {
    private val MAX_AGE = TimeUnit.DAYS.toMillis(7)

    fun flushDelay(): Long = LogConfig.flushInterval

    fun minPending(): Int = LogConfig.flushTriggerSize

    fun crashMaxAge(): Long = MAX_AGE

    fun normalMaxAge(): Long = MAX_AGE
}
