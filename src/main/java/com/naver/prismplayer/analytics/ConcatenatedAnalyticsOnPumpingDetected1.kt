/*
 * Captures where pumping was detected, in milliseconds, and its intensity, then reports both with
 * the snapshot.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnPumpingDetected1(
        private val positionMs: Long,
        private val intensity: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPumpingDetected(snapshot, positionMs, intensity)
    }
}
