/*
 * Forwards the previous bitrate of a bitrate event, with the snapshot, to a listener's
 * onBandwidthEstimate.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class BandwidthEstimateNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBandwidthEstimate(
            snapshot,
            (event as PlayerEvent.BitrateChanged).previousBitrate
        )
    }
}
