/*
 * Captures a bandwidth value and reports it with the supplied snapshot through the listener's
 * bandwidth-estimate callback.
 */
package com.naver.prismplayer.analytics

internal class BandwidthEstimateNotifier(private val bandwidth: Long) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBandwidthEstimate(snapshot, bandwidth)
    }
}
