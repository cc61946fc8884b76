/*
 * Tells the listener a quality change completed by passing the snapshot alone to
 * onQualityChangeCompleted.
 */
package com.naver.prismplayer.analytics

internal object NotifyQualityChangeCompleted : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeCompleted(snapshot)
    }
}
