/*
 * Captures a boolean flag and passes it unchanged with the snapshot to the listener's
 * buffering-completed callback.
 */
package com.naver.prismplayer.analytics

internal class BufferingCompletedNotifier(private val flag: Boolean) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBufferingCompleted(snapshot, flag)
    }
}
