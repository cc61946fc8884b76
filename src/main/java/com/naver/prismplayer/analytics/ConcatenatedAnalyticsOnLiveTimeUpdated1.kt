/*
 * Captures a time and a live time in milliseconds and forwards both, with the snapshot, to
 * onLiveTimeUpdated.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnLiveTimeUpdated1(
        private val timeMs: Long,
        private val liveTimeMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveTimeUpdated(snapshot, timeMs, liveTimeMs)
    }
}
