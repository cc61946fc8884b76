package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.utils.KeyValueMap

/** Keeps the [maxSize] most recently used values of [baseMap] in memory; writes go through to it. */
internal class LruCachedMap(
    private val baseMap: KeyValueMap<String, String>,
    maxSize: Int = 64
) : KeyValueMap<String, String> {

    private val cache = LruCache<String, String>(maxSize)

    override fun get(key: String): String? =
        cache.get(key) ?: baseMap[key]?.also { cache.put(key, it) }

    override fun put(key: String, value: String?) {
        if (value == null) cache.remove(key) else cache.put(key, value)
        baseMap.put(key, value)
    }

    override fun clear() {
        cache.evictAll()
        baseMap.clear()
    }

    override fun entries(): List<Pair<String, String>> = baseMap.entries()
}
