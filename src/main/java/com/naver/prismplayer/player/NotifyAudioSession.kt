/*
 * Calls a listener's onAudioSessionId with a field of the held event. The event must be
 * BufferPercentChanged, or the cast throws ClassCastException.
 */
package com.naver.prismplayer.player

internal class NotifyAudioSession(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onAudioSessionId((event as PlayerEvent2.BufferPercentChanged).bufferPercent)
    }
}
