/*
 * Stateless singleton that calls onCurrentPageChanged on a listener with only the snapshot.
 */
package com.naver.prismplayer.analytics

private object CurrentPageDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onCurrentPageChanged(snapshot)
    }
}
