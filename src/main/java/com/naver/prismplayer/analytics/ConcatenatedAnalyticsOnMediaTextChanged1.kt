/*
 * Payload-free event, so a single shared instance forwards just the snapshot to
 * onMediaTextChanged.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnMediaTextChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onMediaTextChanged(snapshot)
    }
}
