/*
 * Stateless singleton that calls the listener's onBackground with just the snapshot.
 */
package com.naver.prismplayer.analytics

private object BackgroundDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBackground(snapshot)
    }
}
