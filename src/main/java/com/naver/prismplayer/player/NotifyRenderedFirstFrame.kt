/*
 * Stateless singleton action that tells a listener the first frame was rendered.
 */
package com.naver.prismplayer.player

internal object NotifyRenderedFirstFrame : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onRenderedFirstFrame()
    }
}
