/*
 * Captures a track plus license and manifest load times, and passes them in that order after the
 * snapshot to the listener's downstream-changed callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

internal class DownstreamChangedNotifier(
    private val track: Track,
    private val licenseLoadTimeMs: Long,
    private val manifestLoadTimeMs: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDownstreamChanged(snapshot, track, licenseLoadTimeMs, manifestLoadTimeMs)
    }
}
