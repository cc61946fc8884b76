/*
 * Bundles the new player state with a PrismPlayerException and passes both, after the snapshot, to
 * onPlayerStateChanged; the error parameter is non-nullable here.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnPlayerStateChanged1(
        private val state: PrismPlayer.State,
        private val error: PrismPlayerException
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onPlayerStateChanged(snapshot, state, error)
    }
}
