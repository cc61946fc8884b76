package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class NotifyPlayerStateChanged(
    private val state: PrismPlayer.State,
    private val collector: AnalyticsCollector
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    /**
     * The captured state is fixed, while the player's error is read anew on each invocation.
     */
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerStateChanged(snapshot, state, collector.player.error)
    }
}
