/*
 * Reports a finished seek to listeners, using the position from a buffered-position event plus the
 * flag. The cast throws for other events.
 */
package com.naver.prismplayer.player

internal class PublishSeekFinished(
    private val event: PlayerEvent2, private val flag: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onSeekFinished(
            (event as PlayerEvent2.BufferedPositionChanged).position, flag
        )
    }
}
