/*
 * Pairs a manifest with its Uri and hands both, plus the call's snapshot, to the listener's
 * onManifestChanged.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

/**
 * The manifest is untyped.
 */
internal class ConcatenatedAnalyticsOnManifestChanged1(
        private val uri: Uri,
        private val manifest: Any
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onManifestChanged(snapshot, uri, manifest)
    }
}
