/*
 * Tells the listener a quality change started, passing only the snapshot to its callback.
 */
package com.naver.prismplayer.analytics

internal object NotifyQualityChangeStarted : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeStarted(snapshot)
    }
}
