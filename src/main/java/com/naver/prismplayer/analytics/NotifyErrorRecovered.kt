/*
 * Packages an intercepted-error event as a callback that reports it to an analytics listener as
 * recovered, passing along the error, its count, the delay and the interceptor.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent2

internal class NotifyErrorRecovered(
    private val event: PlayerEvent2
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    /**
     * Event must be a PlayerEvent2.InterceptedError; any other subtype throws ClassCastException
     * here.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onErrorRecovered(
            snapshot, (event as PlayerEvent2.InterceptedError).error,
            event.errorCount, event.delayMs,
            event.interceptor
        )
    }
}
