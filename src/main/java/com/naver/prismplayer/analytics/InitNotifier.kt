/*
 * Stateless singleton that forwards the snapshot to the listener's snapshot-only init callback.
 */
package com.naver.prismplayer.analytics

internal object InitNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onInit(snapshot)
    }
}
