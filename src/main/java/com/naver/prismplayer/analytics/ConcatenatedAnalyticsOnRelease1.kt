/*
 * Argument-free release event; the shared object forwards just the snapshot to onRelease.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnRelease1 : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onRelease(snapshot)
    }
}
