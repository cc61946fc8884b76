/*
 * Captures a boolean flag and passes it unchanged with the snapshot to the listener's
 * buffering-started callback.
 */
package com.naver.prismplayer.analytics

internal class BufferingStartedNotifier(private val flag: Boolean) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBufferingStarted(snapshot, flag)
    }
}
