/*
 * Stateless singleton that reports a cleared text track by passing null.
 */
package com.naver.prismplayer.player

internal object PublishTextTrackCleared : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMediaTextChanged(null)
    }
}
