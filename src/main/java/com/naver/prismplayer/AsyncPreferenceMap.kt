/*
 * Puts an in-memory cache in front of another string map. The cache is filled from baseMap once,
 * by an IO task started at construction or by the first access, whichever takes the lock first.
 * Writes go to the cache and schedule a background copy of the whole cache into baseMap, and all
 * map access is serialized on lock.
 */
package com.naver.prismplayer

import com.naver.prismplayer.scheduler.scheduleOnIo
import com.naver.prismplayer.utils.KeyValueMap
import com.naver.prismplayer.utils.SimpleKeyValueMap
import java.util.concurrent.atomic.AtomicBoolean

internal class AsyncPreferenceMap(
    private val baseMap: KeyValueMap<String, String>,
) : KeyValueMap<String, String> {

    companion object {
        const val SYNC_KEY = "AsyncPreferenceMap.SYNC"
    }

    private val lock = Any()
    private val cache = SimpleKeyValueMap<String, String>()
    private var loadStarted = AtomicBoolean(false)
    private val syncPending = AtomicBoolean(false)
    init {
        scheduleOnIo { loadOnce("init") }
    }

    override fun get(key: String): String? {
        loadOnce("get")
        return synchronized(lock) { cache[key] }
    }

    override fun put(key: String, value: String?) {
        // The value is ignored; this key only triggers an immediate write-back and is never
        // stored.
        if (key == SYNC_KEY) {
            sync(immediate = true)
            return
        }

        loadOnce("put")
        synchronized(lock) {
            cache.put(key, value)
        }

        sync()
    }

    override fun clear() {
        synchronized(lock) {
            baseMap.clear()
            cache.clear()
        }

    }

    override fun entries(): List<Pair<String, String>> {
        loadOnce("entries")
        return synchronized(lock) { cache.entries() }
    }

    private fun loadOnce(reason: String) {
        synchronized(lock) {
            // Only the first caller copies; later callers wait on the lock until the copy is done,
            // so no read sees a half-filled cache.
            if (loadStarted.getAndSet(true)) return
            cache.putAll(baseMap)
        }
    }


    private fun sync(immediate: Boolean = false) {
        if (immediate) {
            synchronized(lock) {
                baseMap.putAll(cache)
                syncPending.set(false)
            }

            return
        }

        // At most one background write is pending; puts made before it runs share it, and the flag
        // is cleared when it copies.
        if (syncPending.compareAndSet(false, true)) {
            scheduleOnIo { sync(true) }
        }
    }
}
