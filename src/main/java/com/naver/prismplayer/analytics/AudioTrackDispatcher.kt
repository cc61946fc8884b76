/*
 * Stateless singleton function that calls onAudioTrackChanged on a listener, passing only the
 * snapshot.
 */
package com.naver.prismplayer.analytics

private object AudioTrackDispatcher : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAudioTrackChanged(snapshot)
    }
}
