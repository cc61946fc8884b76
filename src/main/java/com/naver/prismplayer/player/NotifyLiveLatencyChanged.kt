/*
 * Forwards the latency mode and hint of a LiveLatencyChanged event to a listener. The event is
 * cast once per argument, so any other event subtype throws before the listener is called.
 */
package com.naver.prismplayer.player

internal class NotifyLiveLatencyChanged(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) {
        listener.onLiveLatencyChanged(
            (event as PlayerEvent2.LiveLatencyChanged).liveLatencyMode,
            (event as PlayerEvent2.LiveLatencyChanged).hint
        )
    }
}
