/*
 * Fetches live-stream thumbnail bitmaps through Picasso and hands each loaded bitmap to
 * successCallback. updateRange records the visible range and turns the player position plus a
 * seconds offset into a thumbnail index for loadThumbnail. On non-seek calls it also derives the
 * thumbnail interval and cache size from the player duration. loadThumbnail first reuses a cached
 * Target for that index or a nearby one, then issues one request per index, tracked in
 * pendingTargets until it loads or fails. Changing trackId or calling refresh clears the cache.
 */
package com.naver.prismplayer.ui.component

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.collection.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.PrismUiContext
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class LiveThumbnailLoader(
    private val uiContext: PrismUiContext,
    private val liveThumbnail: LiveThumbnail,
    private val successCallback: (Bitmap) -> Unit
) {
    companion object {
        const val TAG = "LiveThumbnailLoader"
    }

    /**
     * Player position in milliseconds, or 0 when no player is attached.
     */
    val currentPosition: Long
        get() = uiContext.player?.currentPosition ?: 0L

    var baseTimeMs: Long = 0L

    var intervalSec: Int = 1

    private var rangeStart = 0
    private var rangeEnd = 0

    private val cache = TargetCache()

    private val pendingTargets = ConcurrentHashMap<Int, Target>()

    /**
     * Assigning a different track id empties the cache and the range; assigning an equal value
     * does nothing.
     */
    var trackId: String? = null
        set(value) {
            if (field == value) return
            field = value
            Logger.error(TAG, "reset: `trackId`=$value")
            clear()
        }

    /**
     * Reapplies the last range as a non-seek update after clearing, which recomputes interval and
     * cache size; nothing is requested if no range was set, since rangeStart stays 0.
     */
    fun refresh() {
        val start = rangeStart
        val end = rangeEnd
        clear()
        if (start > 0) {
            updateRange(start, end, false)
        }
    }

    fun loadThumbnail(index: Int, canUseNeighbor: Boolean) {
        val bitmap = cache[index]
        if (bitmap != null) {
            display(index, bitmap, "cache hit")
            return
        }

        // Scans recorded keys in insertion order for a cached index within intervalSec, below
        // index when canUseNeighbor and above it otherwise. With intervalSec 5 and index 63 that
        // is 58..63 or 63..68; a hit is shown at once while the exact index is still requested.
        val nearestIndex = cache.keys.find {
            val nearestStart = if (canUseNeighbor) index - intervalSec else index
            val nearestEnd = if (canUseNeighbor) index else index + intervalSec
            it in nearestStart..nearestEnd && cache[it] != null
        }
        if (nearestIndex != null) {
            cache[nearestIndex]?.also {
                display(nearestIndex, it, "nearest from cache")
            }
        }

        // At most one outstanding request per index.
        if (pendingTargets.containsKey(index)) {
            return
        }
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if (bitmap != null) {
                    cache.putTarget(index, this)
                    // When the loaded index is still pending, every pending request, this one
                    // included, is removed and cancelled, which drops requests for other indexes
                    // as well.
                    if (pendingTargets.containsKey(index)) {
                        pendingTargets.forEach { (key, target) ->
                            val t = pendingTargets.remove(key) ?: return@forEach
                            Picasso.get().cancelRequest(t)
                        }
                    }
                    successCallback(bitmap)
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                Logger.warn(
                    TAG,
                    "onBitmapFailed target uri = ${buildThumbnailUri(index)}, e = ${e?.message}"
                )
                // Removes only this exact target, leaving any newer target for the same index in
                // place.
                pendingTargets.remove(index, this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

            }
        }
        pendingTargets[index] = target
        display(index, target, "request")
    }

    fun display(index: Int, target: Target, reason: String) {
        // Negative indexes, which updateRange produces when a negative offset exceeds the playback
        // second, are ignored.
        if (index < 0) return

        val uri = buildThumbnailUri(index)
        Picasso.get().load(uri).into(target)
    }

    fun updateRange(start: Int, end: Int, isSeek: Boolean) {
        rangeStart = start
        rangeEnd = end
        if (!isSeek) {
            val duration = uiContext.player?.duration ?: 0L
            // Duration in ms divided by start, converted to seconds, becomes the interval clamped
            // to 2..30; e.g. 3,600,000 / 100 = 36,000 ms = 36 s, clamped to 30. The end of this
            // range becomes baseTimeMs, the reference for later seek offsets.
            val expectCount = TimeUnit.MILLISECONDS.toSeconds(duration / start)
            intervalSec = expectCount.toInt().coerceIn(2..30)
            baseTimeMs = end.toLong()
            pendingTargets.clear()
            // Cache capacity is duration / intervalSec, 120,000 in the example above; a zero or
            // negative result empties the cache instead, since LruCache rejects a non-positive
            // size.
            val cacheSize = duration.toInt() / intervalSec
            if (cacheSize > 0) {
                cache.resize(cacheSize)
            } else {
                cache.clearAll()
            }
        }

        // The clamped values are not used; the raw offset in seconds is
        val rangeMs = (end - baseTimeMs).let {
            val rangeSeconds = (it / 1000).toInt()
            if (rangeSeconds > 0) {
                rangeSeconds.coerceAtMost(rangeSeconds)
            } else {
                rangeSeconds.coerceAtLeast(-rangeSeconds)
            }
            rangeSeconds
        }

        // Index is the playback second plus the offset of end from baseTimeMs in whole seconds.
        // For example, position 60,000 ms with end 3,000 ms past the base gives 63, searching
        // neighbors below it because the offset is positive; a non-seek call has offset 0.
        loadThumbnail(
            ((currentPosition / 1000) + rangeMs).toInt(),
            rangeMs > 0
        )
    }

    fun clear() {
        cache.clearAll()
        rangeStart = 0
        rangeEnd = 0
    }

    /**
     * Uses the track-specific URI only when trackId is non-empty and the player lists a track with
     * that id and no layout; otherwise, including when there is no player, the default URI for the
     * index.
     */
    private fun buildThumbnailUri(index: Int): Uri {
        val currentTrackId = trackId
            ?.takeIf { it.isNotEmpty() }
            ?.takeIf { currentTrackId ->
                uiContext.player?.trackList
                    ?.any {
                        it.id == currentTrackId && it.layout == null
                    } == true
            }
        return if (currentTrackId != null) {
            liveThumbnail.toUri(index, currentTrackId)
        } else {
            liveThumbnail.toUri(index)
        }
    }

    /**
     * LRU of Targets capped at 100 entries until updateRange resizes it. keys records every
     * putTarget in order, duplicates included, and is not trimmed on LRU eviction, so lookups
     * through it recheck the cache.
     */
    inner class TargetCache : LruCache<Int, Target>(100) {
        val keys = arrayListOf<Int>()

        fun putTarget(key: Int, value: Target) {
            keys.add(key)
            super.put(key, value)
        }

        fun clearAll() {
            keys.clear()
            super.evictAll()
        }
    }
}
