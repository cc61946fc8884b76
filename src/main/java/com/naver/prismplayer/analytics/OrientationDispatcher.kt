/*
 * Stateless singleton that calls onOrientationChanged on a listener with just the snapshot.
 */
package com.naver.prismplayer.analytics

private object OrientationDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onOrientationChanged(snapshot)
    }
}
