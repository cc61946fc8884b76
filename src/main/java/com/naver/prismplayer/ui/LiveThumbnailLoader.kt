/*
 * Serves live-stream thumbnails by picking the media's live thumbnail with the largest size hint,
 * turning the playback position in whole seconds into an image URI, and answering from an LRU
 * cache keyed by that URI before asking the bitmap loader. Switching to a different thumbnail
 * source empties the cache, so cached bitmaps always belong to the current source.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.util.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import java.util.concurrent.TimeUnit

class LiveThumbnailLoader(imageLoader: BitmapLoader) : ThumbnailLoader(imageLoader) {
    private var currentThumbnail: LiveThumbnail? = null
    private val bitmapCache = LruCache<String, Bitmap>(CACHE_SIZE)

    override fun loadThumbnail(media: Media,
                               positionMs: Long,
                               callback: (Bitmap?, Exception?) -> Unit) {
        // Null when the media has no live thumbnails; the URI then falls back to the default on
        // the elvis branch.
        setCurrentThumbnail(media.mediaResource.liveThumbnails.maxByOrNull { it.sizeHint })
        // Milliseconds are truncated to seconds, so 1000 ms and 1999 ms both map to second 1 and
        // share one cache entry.
        val uri = currentThumbnail?.toUri(
            TimeUnit.MILLISECONDS.toSeconds(
                positionMs
            ).toInt())?.toString() ?: ""
        val cache = bitmapCache.get(uri)
        if (cache != null) {
            callback(cache, null)
            return
        }
        // Only successful loads are cached; a failure still reaches the callback but is retried on
        // the next request.
        imageLoader.loadBitmap(uri) { bitmap, error ->
            if (error == null) {
                // Evict the least recently used bitmap to make room once the cache is full
                if (bitmapCache.size() == bitmapCache.maxSize()) {
                    bitmapCache.trimToSize(bitmapCache.maxSize() - 1)
                }
                bitmapCache.put(uri, bitmap)
            }
            callback(bitmap, error)
        }
    }

    private fun setCurrentThumbnail(thumbnail: LiveThumbnail?) {
        if (currentThumbnail == thumbnail) {
            return
        }
        currentThumbnail = thumbnail
        clearCache()
    }

    private fun clearCache() {
        bitmapCache.evictAll()
    }

    companion object {
        private const val CACHE_SIZE = 100
    }
}
