/*
 * Singleton relay for quality-change completion; carries no data, forwarding only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnQualityChangeCompleted1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeCompleted(snapshot)
    }
}
