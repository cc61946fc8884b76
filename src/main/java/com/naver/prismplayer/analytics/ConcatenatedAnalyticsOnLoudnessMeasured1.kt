/*
 * Stores three loudness readings and passes them in loudness, peak, range order with the snapshot
 * to onLoudnessMeasured on each call.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnLoudnessMeasured1(
        private val loudness: Float,
        private val peak: Float,
        private val range: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLoudnessMeasured(snapshot, loudness, peak, range)
    }
}
