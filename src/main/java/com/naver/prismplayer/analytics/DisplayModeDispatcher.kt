/*
 * Stateless singleton that calls onDisplayModeChanged on a listener with just the snapshot.
 */
package com.naver.prismplayer.analytics

private object DisplayModeDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDisplayModeChanged(snapshot)
    }
}
