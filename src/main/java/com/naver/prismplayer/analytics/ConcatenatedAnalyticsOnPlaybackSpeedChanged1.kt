/*
 * No speed value is captured; only the snapshot reaches onPlaybackSpeedChanged.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnPlaybackSpeedChanged1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlaybackSpeedChanged(snapshot)
    }
}
