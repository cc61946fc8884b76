/*
 * Calls both reset callbacks in turn on each listener: the plain one first, then the overload with
 * the stored clearAll flag.
 */
package com.naver.prismplayer.analytics

internal class NotifyReset(
    private val clearAll: Boolean
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, clearAll)
    }
}
