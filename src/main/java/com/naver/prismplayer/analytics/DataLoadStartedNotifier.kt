/*
 * Forwards the uri of a media uri change event, with the snapshot, to onDataLoadStarted.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DataLoadStartedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDataLoadStarted(
            snapshot,
            (event as PlayerEvent.MediaUriChanged).uri
        )
    }
}
