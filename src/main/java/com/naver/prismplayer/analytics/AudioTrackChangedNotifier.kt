/*
 * Stateless singleton that forwards the supplied snapshot to the listener's audio-track-changed
 * callback.
 */
package com.naver.prismplayer.analytics

internal object AudioTrackChangedNotifier :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onAudioTrackChanged(snapshot)
    }
}
