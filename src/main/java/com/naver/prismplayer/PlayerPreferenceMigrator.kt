package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.KeyValueMap

/**
 * Moves the entries of the legacy "NeonPlayerPreference" store into [preferences] and clears the legacy store.
 */
fun migrate(context: Context, preferences: KeyValueMap<String, String?>, currentVersion: String, storedVersion: String?) {
    // Runs only when no version was stored and the current one is "2".
    if (storedVersion == null && currentVersion == "2") {
        // Exceptions are swallowed; one thrown before clear() leaves the legacy entries in place.
        runCatching {
            context.getSharedPreferences("NeonPlayerPreference", Context.MODE_PRIVATE).apply {
                all.forEach {
                    Logger.error("PlayerPreference", "migrate to $currentVersion | ${it.key} : ${it.value}")
                    preferences.put(it.key, it.value?.toString())
                }
            }.edit().clear().apply()
        }
    }
}

fun KeyValueMap<String, String?>.sync() {
    put("AsyncPreferenceMap.SYNC", null)
}
