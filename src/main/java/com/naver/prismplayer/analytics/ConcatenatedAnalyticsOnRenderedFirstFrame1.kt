/*
 * One shared instance, since the first-frame event carries no data besides the snapshot.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnRenderedFirstFrame1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRenderedFirstFrame(snapshot)
    }
}
