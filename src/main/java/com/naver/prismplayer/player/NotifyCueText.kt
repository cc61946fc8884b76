/*
 * Hands caption text to a listener's onCueText. The held event must be CaptionText, or the cast
 * throws.
 */
package com.naver.prismplayer.player

internal class NotifyCueText(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onCueText((event as PlayerEvent2.CaptionText).text)
    }
}
