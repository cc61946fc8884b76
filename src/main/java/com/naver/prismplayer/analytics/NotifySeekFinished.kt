/*
 * Captures a position in milliseconds and reports it with each snapshot to the seek-finished
 * callback.
 */
package com.naver.prismplayer.analytics

internal class NotifySeekFinished(
    private val positionMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekFinished(snapshot, positionMs)
    }
}
