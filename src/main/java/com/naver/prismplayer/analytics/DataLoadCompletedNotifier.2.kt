/*
 * Captures a load's uri, flag, start time, duration and byte count, and passes them in constructor
 * order after the snapshot to the listener's load-completed callback.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class DataLoadCompletedNotifier(
    private val uri: Uri,
    private val flag: Boolean,
    private val loadStartTimeMs: Long,
    private val loadDurationMs: Long,
    private val bytesLoaded: Long
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDataLoadCompleted(
            snapshot,
            uri,
            flag,
            loadStartTimeMs,
            loadDurationMs,
            bytesLoaded
        )
    }
}
