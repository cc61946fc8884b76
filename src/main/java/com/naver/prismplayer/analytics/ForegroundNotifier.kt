/*
 * Stateless singleton that forwards the supplied snapshot to the listener's foreground callback.
 */
package com.naver.prismplayer.analytics

internal object ForegroundNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onForeground(snapshot)
    }
}
