/*
 * Reports a seek start with both its origin and target to the listener, shifting each by offsetMs
 * and bounding it by the snapshot's duration.
 */
package com.naver.prismplayer.analytics

internal class SeekStartedRangeNotifier(
    private val fromMs: Long,
    private val offsetMs: Long,
    private val toMs: Long
) : (AnalyticsListener, EventSnippet) -> Unit {
    /**
     * For example, fromMs 5000, toMs 1000, offsetMs 2000 and duration 10000 give 3000 and 0.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        // Positions are made relative to the offset and clamped to [0, duration]
        listener.onSeekStarted(
            snapshot,
            (fromMs - offsetMs).coerceAtLeast(0L).coerceAtMost(snapshot.durationMs),
            (toMs - offsetMs).coerceAtLeast(0L).coerceAtMost(snapshot.durationMs)
        )
    }
}
