package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.utils.KeyValueMap

/** Brings the stored player preferences of another [PlayerPreference.version] to the current one. */
internal object PlayerPreferenceMigrator {
    /**
     * Values stored under another version are not read by this one, so they are dropped; a first
     * open ([fromVersion] null) has nothing to drop.
     */
    fun migrate(context: Context, map: KeyValueMap<String, String>, toVersion: String, fromVersion: String?) {
        if (fromVersion != null) {
            map.clear()
        }
    }

    fun clear(prefs: KeyValueMap<String, String>) {
        prefs.clear()
    }
}
