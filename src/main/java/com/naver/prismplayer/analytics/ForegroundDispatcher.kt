/*
 * Stateless singleton that calls the listener's onForeground with just the snapshot.
 */
package com.naver.prismplayer.analytics

private object ForegroundDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onForeground(snapshot)
    }
}
