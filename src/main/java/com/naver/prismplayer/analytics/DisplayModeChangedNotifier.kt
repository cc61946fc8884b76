/*
 * Stateless singleton that forwards the supplied snapshot to the listener's display-mode-changed
 * callback.
 */
package com.naver.prismplayer.analytics

internal object DisplayModeChangedNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDisplayModeChanged(snapshot)
    }
}
