/*
 * Forwards the snapshot to the listener's onRelease callback; the object holds no state.
 */
package com.naver.prismplayer.analytics

internal object NotifyRelease : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
