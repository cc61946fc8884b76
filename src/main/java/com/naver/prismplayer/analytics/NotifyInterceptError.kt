package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent2

internal class NotifyInterceptError(
    private val event: PlayerEvent2
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    /**
     * Event must be a PlayerEvent2.InterceptedError; the cast also lets later fields be read.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInterceptError(
            snapshot, (event as PlayerEvent2.InterceptedError).error,
            event.errorCount, event.delayMs,
            event.interceptor
        )
    }
}
