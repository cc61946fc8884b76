/*
 * Forwards the snapshot to onVideoTrackChanged; the singleton keeps nothing between calls to the
 * listener.
 */
package com.naver.prismplayer.analytics

internal object NotifyVideoTrackChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onVideoTrackChanged(snapshot)
    }
}
