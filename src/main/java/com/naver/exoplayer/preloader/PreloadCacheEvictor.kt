/*
 * Evicts spans from a size-limited cache, keeping them in a tree ordered from least to most
 * recently touched and tracking their total bytes. Every add, touch and file start runs
 * evictToLimit. It first trims keys that hold more than their per-key quota, then removes the
 * oldest remaining spans. Throughout, it spares a key's manifest or head spans while that key
 * still has other spans.
 */
package com.naver.exoplayer.preloader

import android.util.ArrayMap
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import com.naver.prismplayer.logger.Logger
import androidx.media3.datasource.cache.CacheSpan
import java.util.Comparator
import java.util.LinkedList
import java.util.TreeSet
import kotlin.math.max
import kotlin.math.sign

internal class PreloadCacheEvictor @JvmOverloads constructor(
    private val maxBytes: Long,
    private val minSizePerKey: Long = max(maxBytes / 10, 5 * 1024 * 1024L),
    private val onInitialized: (() -> Unit)? = null) : CacheEvictor {
    private var currentSize: Long = 0
    private val spanTree: TreeSet<CacheSpan> = TreeSet(LastTouchComparator)
    private val keyStates: ArrayMap<String, KeySpans> = ArrayMap()
    private val pendingRemovals: LinkedList<CacheSpan> = LinkedList()

    private fun evictToLimit(cache: Cache, extraBytes: Long) {
        // 1. span중에 quota가 넘는 key를 찾아서 해당 quota만큼 먼저 지운다.
        // 2. 그래도 공간이 부족하면 지우면 안되는 preload span을 빼고 오래된 순서로 지운다.

        var requiredBytes = currentSize + extraBytes
        if (requiredBytes <= maxBytes) {
            return
        }
        // 1
        val iterator = spanTree.iterator()
        while (iterator.hasNext() && requiredBytes > maxBytes) {
            val span = iterator.next()
            val state = getKeyState(span)
            if (state != null && state.isOverThreshold && state.canEvict(span)) {
                pendingRemovals.add(span)
                requiredBytes -= span.length
            }
        }

        // Spans are removed only after each scan ends, because removeSpan calls back into
        // onSpanRemoved, which changes spanTree while an iterator would still be walking it.
        while (pendingRemovals.isNotEmpty()) {
            runCatching {
                cache.removeSpan(pendingRemovals.poll())
            }
        }

        // 2
        val secondIterator = spanTree.iterator()
        while (secondIterator.hasNext() && requiredBytes > maxBytes) {
            val span = secondIterator.next()
            // Only manifest and head spans can be spared; every other span, including any span
            // with no key state, is taken.
            if (span.isManifestOrInitOrHead) {
                val state = getKeyState(span)
                if (state != null && !state.canEvict(span)) {
                    continue
                }
            }

            pendingRemovals.add(span)
            requiredBytes -= span.length
        }

        while (pendingRemovals.isNotEmpty()) {
            runCatching {
                cache.removeSpan(pendingRemovals.poll())
            }
        }
    }

    private fun getKeyState(span: CacheSpan): KeySpans? {
        // Returns null when no content id can be derived from the key, so such spans sit in
        // spanTree but have no per-key quota.
        val key = CacheUriHelper.getCacheContentIdFromPath(span.key) ?: return null
        return keyStates[key]
    }

    override fun requiresCacheSpanTouches(): Boolean {
        // Makes the cache report reads through onSpanTouched, which keeps spanTree in touch order.
        return true
    }

    override fun onCacheInitialized() {
        Logger.error(TAG, "[onCacheInitialized]")
        onInitialized?.let { it() }
    }

    override fun onStartFile(cache: Cache, key: String, position: Long, maxLength: Long) {
        Logger.verbose(TAG, "[onStartFile] key: $key, position: $position, maxLength: $maxLength")

        evictToLimit(cache, maxLength)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        CacheUriHelper.getCacheContentIdFromPath(span.key)?.let { key ->
            keyStates[key]?.removeSpan(span)
        }
        spanTree.remove(span)
        currentSize -= span.length
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        spanTree.add(span)
        CacheUriHelper.getCacheContentIdFromPath(span.key)?.let { key ->
            (keyStates[key]
                ?: KeySpans(minSizePerKey).also {
                    keyStates[key] = it
                }
                    ).let {
                    it.addSpan(span)
                }
        }
        currentSize += span.length
        evictToLimit(cache, 0)
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        // Removing and re-adding moves the span in spanTree to its new touch time and also runs an
        // eviction pass.
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    private object LastTouchComparator : Comparator<CacheSpan> {
        override fun compare(lhs: CacheSpan, rhs: CacheSpan): Int {
            val l: CacheSpan = lhs
            val r: CacheSpan = rhs
            val lastTouchTimestampDiff = l.lastTouchTimestamp - r.lastTouchTimestamp
            if (lastTouchTimestampDiff == 0L) {
                // Equal timestamps fall back to the span's own ordering, so distinct spans are not
                // treated as duplicates and dropped by the TreeSet.
                return l.compareTo(r)
            }
            return lastTouchTimestampDiff.sign
        }

    }

    private class KeySpans(val threshold: Long) {
        var cachedBytes: Long = 0L
        val spans: TreeSet<CacheSpan> = TreeSet()
        /**
         * Despite its name, this list holds the spans that canEvict protects: the first span of a
         * progressive key, or manifest and head spans otherwise.
         */
        val evictable: LinkedList<CacheSpan> = LinkedList()
        @Volatile
        var progressive: Boolean? = null
        fun addSpan(span: CacheSpan) {
            cachedBytes += span.length
            spans += span
            if (progressive == null) {
                progressive = when (span.spanExtension) {
                    TS_EXT, M3U8_EXT -> false
                    MP4_EXT -> true
                    MPD_EXT -> false
                    else -> return
                }
            }
            when (progressive) {
                true -> {
                    // 프로그래시브는 맨 처음 부분(position 0)만 추가한다.
                    if (span.position == 0L)
                        evictable += span
                }
                else -> if (span.isManifestOrInitOrHead) {
                    evictable += span
                }
            }
        }

        fun canEvict(span: CacheSpan): Boolean {
            // Example: a key with a manifest and three segments has 1 protected span out of 4, so
            // the manifest stays. Once only protected spans remain, 1 >= 1 lets it go.
            if (evictable.contains(span)) {
                // 전체가 끼어있을때는 다 지워버린다.
                return evictable.size >= spans.size
            }
            return true
        }

        fun removeSpan(span: CacheSpan) {
            cachedBytes -= span.length
            spans -= span
            evictable -= span
        }

        val isOverThreshold: Boolean
            get() = cachedBytes >= threshold
    }

    companion object {
        const val DEBUG = false

        @JvmStatic
        val TAG = "PreLoader." + PreloadCacheEvictor::class.java.simpleName
    }
}
