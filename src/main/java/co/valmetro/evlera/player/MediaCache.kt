/*
 * Keeps resolved Media objects in memory, keyed by a play-info cache string. An LRU of up to 100
 * entries is paired with a separate map of expiry timestamps. A key counts as present only while
 * its expiry entry exists and has not passed, and a stale lookup drops both entries. Every read
 * and write locks on the object so the two structures change together.
 */
package co.valmetro.evlera.player

import android.util.LruCache
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.emptyToNull
import java.util.concurrent.TimeUnit

object MediaCache {
    private val logger get() = AppGlobals.instance.logger.withTag("MediaCache")
    private val mediaCache = LruCache<String, Media>(100)
    /**
     * Can still list keys the LRU has already evicted, so getCachedMedia may return null even when
     * an expiry is found.
     */
    private val expiryTimes = mutableMapOf<String, Long>()

    fun clearAll() {
        synchronized(this@MediaCache) {
            expiryTimes.clear()
            mediaCache.evictAll()
        }
    }

    fun getMedia(playerSource: PlayerSource): Media? {
        // An empty key marks a source that must not be cached, so nothing is looked up.
        val cacheUrl = playerSource.post.buildPlayInfoCacheUrl(playerSource.preview, playerSource.cVideoId).emptyToNull()
            ?: return null
        return getCachedMedia(cacheUrl)
    }

    fun getCachedMedia(key: String): Media? {
        logger.debug("get(), key: $key")
        synchronized(this@MediaCache) {
            val expiryTime = expiryTimes[key] ?: return null
            if (expiryTime >= System.currentTimeMillis()) {
                return mediaCache[key]
            }
            expiryTimes.remove(key)
            mediaCache.remove(key)
            return null
        }
    }

    fun putMedia(key: String, media: Media) {
        // An unexpired entry is never overwritten, so it keeps its original expiry.
        if (getCachedMedia(key) != null) return
        // Non-live media with a zero duration is never stored.
        if (!media.isLive && media.durationInMsec == 0L) return
        logger.debug("put(), key: $key")
        synchronized(this@MediaCache) {
            mediaCache.put(key, media)
            // Live media never expires; others stay for 1.2x their duration, between 5 and 30 minutes
            val expiryTime = if (media.isLive) {
                Long.MAX_VALUE
            } else {
                // The clamp applies to the 1.2x product before the current time is added. A
                // 10-minute video gets 12 minutes, a 2-minute one gets 2.4 raised to 5, and a
                // 60-minute one gets 72 cut to 30.
                System.currentTimeMillis() + (media.durationInMsec * 1.2).toLong()
                    .coerceIn(TimeUnit.MINUTES.toMillis(5), TimeUnit.MINUTES.toMillis(30))
            }
            expiryTimes[key] = expiryTime
        }
    }

    fun removeMedia(key: String) {
        synchronized(this@MediaCache) {
            expiryTimes.remove(key)
            mediaCache.remove(key)
        }
    }
}
