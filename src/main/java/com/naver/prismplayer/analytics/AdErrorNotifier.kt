/*
 * Wraps one ad error event as a function that forwards it, with the given snapshot, to a
 * listener's onAdError.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.AdErrorEvent

internal class AdErrorNotifier(
    private val event: AdErrorEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAdError(snapshot, event)
    }
}
