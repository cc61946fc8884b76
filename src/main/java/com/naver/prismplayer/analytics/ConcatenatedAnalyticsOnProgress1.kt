/*
 * Shared stateless relay: each call hands the snapshot to the listener's onProgress.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnProgress1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onProgress(snapshot)
    }
}
