/*
 * Forwards the start and end of a playback range event, with the snapshot, to onLiveTimeUpdated.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class LiveTimeUpdatedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveTimeUpdated(
            snapshot,
            (event as PlayerEvent.PlaybackRange).start,
            (event as PlayerEvent.PlaybackRange).end
        )
    }
}
