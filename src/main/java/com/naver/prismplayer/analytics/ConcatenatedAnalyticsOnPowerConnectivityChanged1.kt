/*
 * Stateless object; the power-connectivity event has no arguments, so invoke passes only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnPowerConnectivityChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPowerConnectivityChanged(snapshot)
    }
}
