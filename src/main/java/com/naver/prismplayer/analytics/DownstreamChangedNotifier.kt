/*
 * Forwards the track and its start and end times from a track selection event, with the snapshot,
 * to onDownstreamChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DownstreamChangedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDownstreamChanged(
            snapshot,
            (event as PlayerEvent.TrackSelected).track,
            (event as PlayerEvent.TrackSelected).startTime,
            (event as PlayerEvent.TrackSelected).endTime
        )
    }
}
