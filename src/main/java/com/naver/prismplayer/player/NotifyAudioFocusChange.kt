/*
 * Calls a listener's onAudioFocusChange with a field of the held event. The event must be
 * VolumeChanged, or the cast throws ClassCastException.
 */
package com.naver.prismplayer.player

internal class NotifyAudioFocusChange(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioFocusChange((event as PlayerEvent2.VolumeChanged).volume)
    }
}
