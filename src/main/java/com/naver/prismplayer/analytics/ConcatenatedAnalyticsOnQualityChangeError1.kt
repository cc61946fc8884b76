/*
 * Keeps the exception from a failed quality change and delivers it, with the snapshot, to
 * onQualityChangeError when invoked.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnQualityChangeError1(
        private val error: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onQualityChangeError(snapshot, error)
    }
}
