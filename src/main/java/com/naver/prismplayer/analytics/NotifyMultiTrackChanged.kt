/*
 * Stateless singleton relaying each snapshot to the listener's onMultiTrackChanged callback, with
 * nothing else attached.
 */
package com.naver.prismplayer.analytics

internal object NotifyMultiTrackChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMultiTrackChanged(snapshot)
    }
}
