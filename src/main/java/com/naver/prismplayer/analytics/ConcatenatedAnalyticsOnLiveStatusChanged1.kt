/*
 * A stateless singleton, since the event carries nothing but the snapshot handed to invoke.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnLiveStatusChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveStatusChanged(snapshot)
    }
}
