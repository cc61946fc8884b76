/*
 * Wraps another MediaLoader with an LRU cache of loaded Media, keyed by source id and shared by
 * every instance through the companion object.
 */
package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.MediaLoader.Parameter
import io.reactivex.Single

open class CachingMediaLoader(
    private val baseLoader: MediaLoader
) : MediaLoader {
    companion object {
        private var cache: LruCache<String, Media> = LruCache(50)

        fun clear() {
            cache.evictAll()
        }

        fun setCache(cache: LruCache<String, Media>) {
            this.cache = cache
        }
    }

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        return when {
            param.allowCache -> {
                val cached = cache[source.id]
                if (cached == null) {
                    // On a miss, the request goes on with allowCache passed as false, and the
                    // result is stored only on success, so a failed load leaves the cache
                    // unchanged and will be retried.
                    baseLoader.load(source, param.copy(allowCache = false))
                        .doOnSuccess { cache.put(source.id, it) }
                } else {
                    Single.just(cached)
                }
            }
            else -> {
                baseLoader.load(source, param)
            }
        }
    }
}
