/*
 * Forwards each given snapshot to the listener's live-status callback, holding no state of its
 * own.
 */
package com.naver.prismplayer.analytics

internal object NotifyLiveStatusChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveStatusChanged(snapshot)
    }
}
