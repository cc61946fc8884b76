/*
 * Calls the three-argument onSeekStarted with the start and end of a WindowChanged event, plus the
 * isUserSeek flag. The event is cast once per field, so any other subtype throws before the call.
 */
package com.naver.prismplayer.player

internal class NotifySeekStartedDetailed(
    private val event: PlayerEvent2,
    private val isUserSeek: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onSeekStarted(
            (event as PlayerEvent2.WindowChanged).start,
            (event as PlayerEvent2.WindowChanged).end, isUserSeek
        )
    }
}
