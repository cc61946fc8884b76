/*
 * Caches thumbnail URLs by integer position, up to 100 entries. A lookup returns an exact or
 * nearby cached URL together with a URL newly built by the LiveThumbnail. ThumbnailCache also
 * lists inserted positions in insertion order, and the nearby search walks that list.
 */
package co.valmetro.evlera.ui.playback.common.util

import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail

class LiveThumbnailLoader(
    private val liveThumbnail: LiveThumbnail
) {

    data class LiveThumbnailUrl(val cachedUrl: String, val newUrl: String = "")

    inner class ThumbnailCache : LruCache<Int, String>(100) {
        /**
         * Keeps duplicates and positions the LRU has evicted, so lookups recheck the cache.
         */
        val positions = ArrayList<Int>()

        fun putThumbnail(position: Int, url: String) {
            positions.add(position)
            put(position, url)
        }

        fun clearThumbnails() {
            positions.clear()
            evictAll()
        }
    }

    private val cache = ThumbnailCache()

    fun cacheThumbnail(position: Int, url: String) {
        if (url.isEmpty()) { return }
        cache.putThumbnail(position, url)
    }

    fun findCachedUrl(
        position: Int,
        thumbSpec: Int,
        useAbsolutePosition: Boolean
    ): LiveThumbnailUrl {
        var cachedUrl = cache.get(position) ?: ""
        if (cachedUrl.isNotEmpty()) {
            return LiveThumbnailUrl(cachedUrl)
        }
        val positions = cache.positions
        var nearPosition: Int? = null

        // First cached position within thumbSpec before or after the requested one
        for (index in positions) {
            // With position 50 and thumbSpec 10, absolute mode accepts 40 to 50, and the other
            // mode accepts 50 to 60.
            val condition = if (useAbsolutePosition) {
                val condition = index <= position && position - thumbSpec <= index
                condition
            } else {
                val condition = index <= position + thumbSpec && position <= index
                condition
            }
            if (condition && cache.get(index) != null) {
                nearPosition = index
                break
            }
        }
        nearPosition?.run {
            cache.get(this)?.let { cachedUrl = it }
        }
        // Built only when there is no exact hit; an exact hit leaves newUrl empty.
        val newUrl = liveThumbnail.toUri(position).toString()

        return LiveThumbnailUrl(cachedUrl, newUrl)
    }

    fun clearCache() {
        cache.clearThumbnails()
    }

}
