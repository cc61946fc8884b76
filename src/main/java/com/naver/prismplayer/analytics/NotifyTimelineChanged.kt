/*
 * Pairs a snapshot captured at construction with the one given at call time, passing old then new
 * to onTimelineChanged.
 */
package com.naver.prismplayer.analytics

internal class NotifyTimelineChanged(
    private val oldSnapshot: EventSnippet
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onTimelineChanged(oldSnapshot, snapshot)
    }
}
