/*
 * Captures an ad error event once, then passes it with each supplied snapshot to the listener's
 * ad-error callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class AdErrorNotifier(private val event: AdErrorEvent) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAdError(snapshot, event)
    }
}
