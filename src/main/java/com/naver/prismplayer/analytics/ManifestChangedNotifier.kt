/*
 * Forwards the uri and manifest of a manifest load event, with the snapshot, to onManifestChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ManifestChangedNotifier(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onManifestChanged(
            snapshot,
            (event as PlayerEvent.ManifestLoaded).uri,
            (event as PlayerEvent.ManifestLoaded).manifest
        )
    }
}
