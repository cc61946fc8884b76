/*
 * Reports the PrismPlayer.State captured at construction to each listener, through onStateChanged.
 */
package com.naver.prismplayer.player

internal class NotifyStateChanged(
    private val state: PrismPlayer.State
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onStateChanged(state)
    }
}
