/*
 * Stores any metadata object and hands it, with each snapshot, to the listener's live-metadata
 * callback.
 */
package com.naver.prismplayer.analytics

internal class NotifyLiveMetadataChanged(
    private val metadata: Any
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
