/*
 * Captures a dropped-frame count and a duration in milliseconds, passing both with the snapshot to
 * the listener's dropped-frames callback.
 */
package com.naver.prismplayer.analytics

internal class DroppedVideoFramesNotifier(
    private val count: Int,
    private val durationMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDroppedVideoFrames(snapshot, count, durationMs)
    }
}
