package com.naver.prismplayer.analytics

import android.net.Uri

/**
 * The uri is required, but the manifest may be null and is untyped.
 */
internal class ConcatenatedAnalyticsOnManifestChanged1(
        private val uri: Uri,
        private val manifest: Any?
) : Function2<AnalyticsListener, EventSnippet, Unit> {
    override fun invoke(listener: AnalyticsListener, snapshot: EventSnippet) {
        listener.onManifestChanged(snapshot, uri, manifest)
    }
}
