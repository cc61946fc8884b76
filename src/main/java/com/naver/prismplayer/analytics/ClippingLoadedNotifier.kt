/*
 * Passes the end of a seek range event, with the snapshot, to a listener's onClippingLoaded.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ClippingLoadedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onClippingLoaded(
            snapshot,
            (event as PlayerEvent.SeekRange).end
        )
    }
}
