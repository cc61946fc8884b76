package com.naver.prismplayer.player

/**
 * isPlayingContent is read when each listener is invoked, not when this is created.
 */
internal class NotifyTimelineChanged(
    private val player: PrismPlayerImpl
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onTimelineChanged(player.isPlayingContent)
    }
}
