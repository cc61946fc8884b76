package com.naver.prismplayer.player

/**
 * contentPlaying() is queried when each listener is invoked, not when this is created.
 */
internal class NotifyTimelineChanged(
    private val player: PrismPlayerImpl
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onTimelineChanged(player.contentPlaying())
    }
}
