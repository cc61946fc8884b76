/*
 * Passes each snapshot to onRenderedFirstFrame; being an object, it keeps no per-call data.
 */
package com.naver.prismplayer.analytics

internal object NotifyRenderedFirstFrame : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
