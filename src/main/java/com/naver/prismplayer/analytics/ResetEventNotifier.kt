/*
 * Calls the listener's onReset with the snapshot, then its overload that also takes the keepState
 * flag fixed at construction.
 */
package com.naver.prismplayer.analytics

internal class ResetEventNotifier(
    private val keepState: Boolean
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, keepState)
    }
}
