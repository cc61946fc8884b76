/*
 * Captures a track and passes it with the snapshot to the listener's decoder-input-format-changed
 * callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

internal class DecoderInputFormatChangedNotifier(private val track: Track) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDecoderInputFormatChanged(snapshot, track)
    }
}
