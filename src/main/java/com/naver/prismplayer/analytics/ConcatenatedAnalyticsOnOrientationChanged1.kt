/*
 * An object because the event has no arguments; invoke forwards only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnOrientationChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onOrientationChanged(snapshot)
    }
}
