/*
 * Captures one player error so the same exception object can be delivered, with each call's
 * snapshot, to onPlayerError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnPlayerError1(
        private val error: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerError(snapshot, error)
    }
}
