package co.valmetro.evlera.base.android.navigator

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * Objects held in memory under a key while the screen that shows them opens (the Navigator keeps
 * the post it is about to play here until the playback is cleared).
 */
class MemoryCache @Inject constructor() {
    private val entries = ConcurrentHashMap<Any, Any>()

    fun put(key: Any, value: Any) {
        entries[key] = value
    }

    fun remove(key: Any) {
        entries.remove(key)
    }

    fun clear() {
        entries.clear()
    }
}
