/*
 * Captures a time in milliseconds and passes it with the snapshot to the listener's
 * clipping-loaded callback.
 */
package com.naver.prismplayer.analytics

internal class ClippingLoadedNotifier(private val timeMs: Long) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onClippingLoaded(snapshot, timeMs)
    }
}
