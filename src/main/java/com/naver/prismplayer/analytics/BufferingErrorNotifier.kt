/*
 * Captures a boolean flag and a player exception, then passes both, in that order, after the
 * snapshot to the listener's buffering-error callback.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class BufferingErrorNotifier(
    private val flag: Boolean,
    private val exception: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onBufferingError(snapshot, flag, exception)
    }
}
