/*
 * Reports the MultiTrack captured at construction to each listener's onMultiTrackChanged. All
 * listeners receive the same instance.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MultiTrack

internal class NotifyMultiTrackChanged(
    private val multiTrack: MultiTrack
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMultiTrackChanged(multiTrack)
    }
}
