/*
 * Forwards pitch, tempo and rate from an equalizer event, in that order, with the snapshot, to
 * onLoudnessMeasured.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class LoudnessMeasuredNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLoudnessMeasured(
            snapshot,
            (event as PlayerEvent.EqualizerChanged).pitch,
            (event as PlayerEvent.EqualizerChanged).tempo,
            (event as PlayerEvent.EqualizerChanged).rate
        )
    }
}
