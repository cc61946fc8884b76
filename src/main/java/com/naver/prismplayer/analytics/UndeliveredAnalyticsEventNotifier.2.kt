/*
 * Hands the PlayerEvent captured at construction to the listener's onUndeliveredAnalyticsEvent,
 * together with the snapshot it is invoked with.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredAnalyticsEventNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(snapshot, event)
    }
}
