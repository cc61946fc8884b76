/*
 * Builds a new PlayerEvent.AudioParamsChanged from the stored old and new params on every call and
 * reports it, with the snapshot, as an undelivered analytics event.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlaybackParams

internal class NotifyUndeliveredEvent(
    private val oldParams: PlaybackParams,
    private val newParams: PlaybackParams
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onUndeliveredAnalyticsEvent(snapshot, PlayerEvent.AudioParamsChanged(oldParams, newParams))

    }
}
