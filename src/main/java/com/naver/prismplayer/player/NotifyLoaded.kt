/*
 * Stateless singleton action that tells a listener that loading finished, through onLoaded.
 */
package com.naver.prismplayer.player

internal object NotifyLoaded : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLoaded()
    }
}
