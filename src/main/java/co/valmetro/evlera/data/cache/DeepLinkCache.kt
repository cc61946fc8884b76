/*
 * Keeps a timestamp per community key in memory, mirrored in preference storage as one JSON object
 * string. The map is read from storage on first use by any method, and each write replaces the
 * whole stored string. Writes block the calling thread on the IO dispatcher until storage is
 * updated.
 */
package co.valmetro.evlera.data.cache

import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.di.IoDispatcher

class DeepLinkCache @Inject constructor(
    private val preference: PreferenceStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    // Loaded once from the JSON object stored in preferences; entries that are not longs are skipped.
    private val cacheMap by lazy {
        val cacheMap = hashMapOf<String, Long>()
        val preferenceKeys = PreferenceKeys.communityKeyCache
        val json = preference.getString(preferenceKeys.createKey().name, preferenceKeys.value) as String
        // An empty string means nothing is stored, so no JSONObject is built and the map starts
        // empty.
        if (json.isNotEmpty()) {
            val jsonObject = JSONObject(json)
            jsonObject.keys().forEach { key ->
                runCatching { jsonObject.getLong(key) }.getOrNull()?.let { cacheMap[key] = it }
            }
        }
        cacheMap
    }

    fun getCachedTimestamp(communityKey: String): Long? = if (cacheMap.containsKey(communityKey)) {
        cacheMap[communityKey]
    } else {
        null
    }

    fun putTimestamp(communityKey: String, timestamp: Long) {
        // The map is updated before saving, so the written JSON includes the new entry, e.g.
        // {"a":1} after putTimestamp("a", 1).
        cacheMap[communityKey] = timestamp
        runBlocking(ioDispatcher) {
            val json = if (cacheMap.size > 0) JSONObject(cacheMap as Map<*, *>).toString() else ""
            val preferenceKeys = PreferenceKeys.communityKeyCache
            preference.setString(preferenceKeys.createKey().name, json)
        }
    }

    fun clear() {
        cacheMap.clear()
        runBlocking(ioDispatcher) {
            val preferenceKeys = PreferenceKeys.communityKeyCache
            // Storing an empty string makes a later load produce an empty map.
            preference.setString(preferenceKeys.createKey().name, "")
        }
    }
}
