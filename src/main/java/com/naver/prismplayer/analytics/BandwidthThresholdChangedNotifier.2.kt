/*
 * Captures the active, low and high threshold values and passes all three, in that order, after
 * the snapshot to the listener's threshold-changed callback.
 */
package com.naver.prismplayer.analytics

internal class BandwidthThresholdChangedNotifier(
    private val activeThreshold: Long,
    private val lowThreshold: Long,
    private val highThreshold: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBandwidthThresholdChanged(snapshot, activeThreshold, lowThreshold, highThreshold)
    }
}
