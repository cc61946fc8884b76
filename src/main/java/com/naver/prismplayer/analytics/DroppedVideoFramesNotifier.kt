/*
 * Forwards buffering state and buffered position from a buffering event, with the snapshot, to
 * onDroppedVideoFrames.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DroppedVideoFramesNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDroppedVideoFrames(
            snapshot,
            (event as PlayerEvent.BufferingChanged).bufferingState,
            (event as PlayerEvent.BufferingChanged).bufferedPosition
        )
    }
}
