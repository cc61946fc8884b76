/*
 * Forwards mode and target level from an audio normalize event, with the snapshot, to
 * onNormalizerConfigured.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class NormalizerConfiguredNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onNormalizerConfigured(
            snapshot,
            (event as PlayerEvent.AudioNormalize).mode,
            (event as PlayerEvent.AudioNormalize).targetLevel
        )
    }
}
