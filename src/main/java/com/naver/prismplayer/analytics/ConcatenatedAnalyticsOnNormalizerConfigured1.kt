/*
 * Remembers the normalizer mode and target loudness chosen for an event and reports them, with the
 * snapshot, to onNormalizerConfigured whenever invoked.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.audio.AudioNormalizeParams

internal class ConcatenatedAnalyticsOnNormalizerConfigured1(
        private val mode: AudioNormalizeParams.Mode,
        private val targetLoudness: Float
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onNormalizerConfigured(snapshot, mode, targetLoudness)
    }
}
