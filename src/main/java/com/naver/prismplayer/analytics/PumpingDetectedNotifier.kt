/*
 * Forwards timestamp and speed from a speed change event, with the snapshot, to onPumpingDetected.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class PumpingDetectedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPumpingDetected(
            snapshot,
            (event as PlayerEvent.SpeedChanged).timestamp,
            (event as PlayerEvent.SpeedChanged).speed
        )
    }
}
