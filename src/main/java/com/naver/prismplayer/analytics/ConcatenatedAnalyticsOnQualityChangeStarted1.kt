/*
 * Stateless, so one object serves; invoke relays only the snapshot to onQualityChangeStarted.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnQualityChangeStarted1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeStarted(snapshot)
    }
}
