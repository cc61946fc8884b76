/*
 * Stateless singleton that calls onScreenModeChanged on a listener with just the snapshot.
 */
package com.naver.prismplayer.analytics

private object ScreenModeDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onScreenModeChanged(snapshot)
    }
}
