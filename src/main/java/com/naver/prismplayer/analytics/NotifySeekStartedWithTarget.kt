/*
 * Passes both the stored position and the seek target, in milliseconds, with the snapshot to the
 * three-argument onSeekStarted overload.
 */
package com.naver.prismplayer.analytics

internal class NotifySeekStartedWithTarget(
    private val positionMs: Long,
    private val targetPositionMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekStarted(snapshot, positionMs, targetPositionMs)
    }
}
