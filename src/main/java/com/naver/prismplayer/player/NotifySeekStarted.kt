/*
 * Calls a listener's onSeekStarted with the held event's start and the isUserSeek flag. The event
 * must be WindowChanged, or the cast throws.
 */
package com.naver.prismplayer.player

internal class NotifySeekStarted(
    private val event: PlayerEvent2,
    private val isUserSeek: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onSeekStarted((event as PlayerEvent2.WindowChanged).start, isUserSeek)
    }
}
