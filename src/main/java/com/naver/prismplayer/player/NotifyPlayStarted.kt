/*
 * Stateless singleton action that signals the start of play to a listener, through onPlayStarted.
 */
package com.naver.prismplayer.player

internal object NotifyPlayStarted : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onPlayStarted()
    }
}
