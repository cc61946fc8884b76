/*
 * Keeps one load error and reports it, together with the snapshot given at call time, to
 * onLoadError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnLoadError1(
        private val error: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLoadError(snapshot, error)
    }
}
