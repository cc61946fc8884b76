/*
 * Hands the snapshot to the listener's playback-speed callback and keeps no state between calls.
 */
package com.naver.prismplayer.analytics

internal object NotifyPlaybackSpeedChanged : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlaybackSpeedChanged(snapshot)
    }
}
