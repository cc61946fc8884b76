/*
 * Forwards the width, height, rotation and pixel aspect ratio of a VideoFormatChanged event to a
 * listener's onVideoSizeChanged, in that order. The event is cast once per argument, so any other
 * subtype throws ClassCastException before the listener is called.
 */
package com.naver.prismplayer.player

internal class NotifyVideoSizeChanged(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onVideoSizeChanged(
            (event as PlayerEvent2.VideoFormatChanged).width,
            (event as PlayerEvent2.VideoFormatChanged).height,
            (event as PlayerEvent2.VideoFormatChanged).rotation,
            (event as PlayerEvent2.VideoFormatChanged).pixelAspectRatio
        )
    }
}
