/*
 * Keeps the seek position in milliseconds and passes it, with the snapshot, to onSeekStarted.
 */
package com.naver.prismplayer.analytics

internal class NotifySeekStarted(
    private val positionMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekStarted(snapshot, positionMs)
    }
}
