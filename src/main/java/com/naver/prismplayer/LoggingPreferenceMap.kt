/*
 * Wraps another KeyValueMap and passes every operation through to it, logging debug lines when
 * PrismPlayer.preference.metadataEntries is on. Only get and put are logged; clear, entries and
 * putAll pass through silently.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.KeyValueMap
import com.naver.prismplayer.utils.ellipsize

class LoggingPreferenceMap(private val baseMap: KeyValueMap<String, String>) : KeyValueMap<String, String> {

    /**
     * Returns the base value unchanged; the also block only logs it ellipsized, or logs "empty"
     * when the value is null.
     */
    override fun get(key: String): String? = baseMap[key].also {
        if (PrismPlayer.preference.metadataEntries) {
            if (it == null) {
                Logger.debug("PlayerPreference", "get: `$key` / empty")
            } else {
                Logger.debug("PlayerPreference", "get: `$key` / `${it.ellipsize()}`")
            }
        }
    }

    override fun put(key: String, value: String?) {
        if (PrismPlayer.preference.metadataEntries) {
            // A null value is logged as a removal; what actually happens to the entry is left to
            // baseMap.put.
            if (value == null) {
                Logger.debug("PlayerPreference", "remove: `$key`")
            } else {
                Logger.debug("PlayerPreference", "put: `$key` / `${value.ellipsize()}`")
            }
        }
        // The write happens after logging, so the log line appears even if the base put fails.
        baseMap.put(key, value)
    }

    override fun clear() = baseMap.clear()

    override fun entries(): List<Pair<String, String>> = baseMap.entries()

    override fun putAll(map: KeyValueMap<String, String>) = baseMap.putAll(map)
}
