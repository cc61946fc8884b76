/*
 * Carries no state; each invoke only relays the snapshot to the listener's onMultiTrackChanged.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnMultiTrackChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMultiTrackChanged(snapshot)
    }
}
