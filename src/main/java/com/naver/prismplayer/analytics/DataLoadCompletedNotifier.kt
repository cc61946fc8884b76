/*
 * Unpacks a media load record into uri, bytes loaded, load time and media duration, and forwards
 * them with the snapshot and flag to onDataLoadCompleted.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaLoadEventInfo

internal class DataLoadCompletedNotifier(
    private val loadEventInfo: MediaLoadEventInfo,
    private val flag: Boolean
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDataLoadCompleted(
            snapshot,
            loadEventInfo.uri,
            flag,
            loadEventInfo.bytesLoaded,
            loadEventInfo.loadDurationMs,
            loadEventInfo.mediaDuration
        )
    }
}
