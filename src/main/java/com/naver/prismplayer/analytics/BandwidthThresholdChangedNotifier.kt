/*
 * Reads position, duration and previous position from a position event and forwards them, in that
 * order with the snapshot, to onBandwidthThresholdChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class BandwidthThresholdChangedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBandwidthThresholdChanged(
            snapshot,
            (event as PlayerEvent.PositionChanged).position,
            (event as PlayerEvent.PositionChanged).duration,
            (event as PlayerEvent.PositionChanged).previousPosition
        )
    }
}
