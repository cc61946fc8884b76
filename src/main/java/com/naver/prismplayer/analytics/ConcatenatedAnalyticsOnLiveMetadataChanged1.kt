package com.naver.prismplayer.analytics

/**
 * Metadata is untyped; it reaches each listener unchanged.
 */
internal class ConcatenatedAnalyticsOnLiveMetadataChanged1(
        private val metadata: Any
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
