/*
 * Forwards the media dimension from a dimension-change event to a listener. The cast throws for
 * any other event type.
 */
package com.naver.prismplayer.player

internal class PublishDimensionChanged(private val event: PlayerEvent2) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onDimensionChanged((event as PlayerEvent2.MediaDimensionChanged).mediaDimension)
    }
}
