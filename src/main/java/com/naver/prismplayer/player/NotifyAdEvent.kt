/*
 * Hands the held event's adEvent to a listener's onAdEvent. The event must be AdEventReceived, or
 * the cast throws.
 */
package com.naver.prismplayer.player

internal class NotifyAdEvent(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAdEvent((event as PlayerEvent2.AdEventReceived).adEvent)
    }
}
