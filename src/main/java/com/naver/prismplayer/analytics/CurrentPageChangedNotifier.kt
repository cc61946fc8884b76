/*
 * Stateless singleton that forwards the supplied snapshot to the listener's current-page-changed
 * callback.
 */
package com.naver.prismplayer.analytics

internal object CurrentPageChangedNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onCurrentPageChanged(snapshot)
    }
}
