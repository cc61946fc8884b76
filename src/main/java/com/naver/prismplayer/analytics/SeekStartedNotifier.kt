/*
 * Carries one seek time given at construction to the listener's onSeekStarted, together with each
 * snapshot.
 */
package com.naver.prismplayer.analytics

internal class SeekStartedNotifier(
    private val timeMs: Long
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onSeekStarted(snapshot, timeMs)
    }
}
