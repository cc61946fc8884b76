/*
 * Captures a uri and passes it with the snapshot to the listener's data-load-started callback.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class DataLoadStartedNotifier(private val uri: Uri) :
    Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onDataLoadStarted(snapshot, uri)
    }
}
