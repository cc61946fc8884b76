/*
 * Stateless singleton that forwards the supplied snapshot to the listener's background callback.
 */
package com.naver.prismplayer.analytics

internal object BackgroundNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBackground(snapshot)
    }
}
