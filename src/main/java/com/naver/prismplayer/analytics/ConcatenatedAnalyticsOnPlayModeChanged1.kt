/*
 * Single shared instance relaying the snapshot alone to onPlayModeChanged, as no event data is
 * captured.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnPlayModeChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayModeChanged(snapshot)
    }
}
