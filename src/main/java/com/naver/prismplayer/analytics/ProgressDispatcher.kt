/*
 * Stateless singleton that calls the listener's onProgress with only the snapshot.
 */
package com.naver.prismplayer.analytics

private object ProgressDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onProgress(snapshot)
    }
}
