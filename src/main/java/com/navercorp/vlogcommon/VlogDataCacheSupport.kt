/*
 * A small string and boolean cache backed by the private file "VlogDataCache.pref". Writes use
 * apply(), so they are written to disk asynchronously, but later reads in the same process already
 * see them.
 */
package com.navercorp.vlogcommon

import android.content.Context

class VlogDataCacheSupport(context: Context) {

    private val pref = context.getSharedPreferences("VlogDataCache.pref", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has been saved under the key.
     */
    fun get(key: String): String? = pref.getString(key, null)

    fun save(key: String, data: String) {
        pref.edit().run {
            putString(key, data)
            apply()
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        pref.getBoolean(key, defaultValue)

    fun saveBoolean(key: String, value: Boolean) {
        pref.edit().run {
            putBoolean(key, value)
            apply()
        }
    }
}
