/*
 * Hands the given media text to a listener as its new text track.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaText

internal class PublishTextTrackChanged(private val text: MediaText) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onMediaTextChanged(text)
    }
}
