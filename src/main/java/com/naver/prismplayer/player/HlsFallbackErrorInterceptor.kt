/*
 * Turns matched ExoPlayer errors on a source that has a session into a retry. The first choice is
 * to retry without HLS_FAST_CONVERT. Otherwise it drops a non-origin session and its cache
 * entries, then retries without HLS_TEMPLATE.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

internal class HlsFallbackErrorInterceptor : ErrorInterceptor {

    override fun intercept(e: Throwable, errorCount: Int, positionMs: Long, player: Player): ErrorInterceptor.Result? {
        val playbackSource = player.source ?: return null
        playbackSource.session ?: return null

        // Only errors found at index 0 or 2 are handled here; any other error returns null.
        e.getExoPlayerException(0) ?: e.getExoPlayerException(2) ?: return null
        // 너무 오랜 재시도를 피한다.
        if (errorCount > 3) return null
        if (!playbackSource.isAdPlayback && playbackSource.features.contains(Feature.HLS_FAST_CONVERT)) {
            return ErrorInterceptor.createRetry(deniedFeatures = setOf(Feature.HLS_FAST_CONVERT))
        }
        if (playbackSource.session?.isOrigin == true) return null
        // Once the session is cleared, a later error on this source returns null at the session
        // check.
        playbackSource.session = null
        val cacheKey = playbackSource.extra[PlaybackSource.ExtraKeys.CACHE_KEY_EXTRA] as? String
        if (cacheKey != null) PrismPlayerCache.removeEntriesFor(cacheKey)
        return ErrorInterceptor.createRetry(deniedFeatures = setOf(Feature.HLS_TEMPLATE))
    }
}
