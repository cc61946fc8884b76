/*
 * Adapts SharedPreferences to a string KeyValueMap. Writing null deletes the key, and every edit
 * is written with apply().
 */
package com.naver.prismplayer

import android.content.SharedPreferences
import com.naver.prismplayer.utils.KeyValueMap

class PreferenceKeyValueStore(private val pref: SharedPreferences) : KeyValueMap<String, String> {
    override fun get(key: String): String? = pref.getString(key, null)

    override fun put(key: String, value: String?) {
        if (value == null) {
            pref.edit().remove(key).apply()
        } else {
            pref.edit().putString(key, value).apply()
        }
    }

    override fun entries(): List<Pair<String, String>> {
        // Values that are not strings become text through toString(), so an Int reads back as its
        // decimal form and a null value as the text "null".
        return pref.all.map { entry -> entry.key to entry.value.toString() }
    }

    /**
     * Replaces the contents rather than merging them: the clear and the new puts share one editor
     * and one apply, so keys absent from map are dropped.
     */
    override fun putAll(map: KeyValueMap<String, String>) {
        pref.edit()
                .clear()
                .let { editor ->
                    map.entries()
                            .forEach { (key, value) ->
                                editor.putString(key, value)
                            }
                    editor
                }
                .apply()
    }

    override fun clear() {
        pref.edit()
                .clear()
                .apply()
    }
}
