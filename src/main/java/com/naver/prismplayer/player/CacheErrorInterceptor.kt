package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException
import com.naver.prismplayer.Feature

open class CacheErrorInterceptor : ErrorInterceptor {
    override fun intercept(
        e: Throwable,
        retryCount: Int,
        positionMs: Long,
        player: Player,
    ): ErrorInterceptor.Result? {
        // Only the first attempt is retried, and only when the source feature and cache strategy
        // allow caching and a source ExoPlaybackException (type 0) is in the chain.
        val retry: Boolean = retryCount == 0 &&
                player.source?.features?.contains(Feature.PLAYBACK_CACHE) == true &&
                player.options.cacheStrategy != CacheStrategy.NONE &&
                e.containsMatch { it is ExoPlaybackException && it.type == 0 }

        if (!retry) return null

        // Entries under cacheId, else mediaId, are dropped before a retry that also denies
        // PLAYBACK_CACHE.
        val cacheKey: String? = player.options.cacheId ?: player.source?.mediaId
        if (cacheKey != null) {
            PrismPlayerCache.removeEntriesFor(cacheKey)
        }
        return ErrorInterceptor.createRetry(deniedFeatures = setOf(Feature.PLAYBACK_CACHE))
    }
}
