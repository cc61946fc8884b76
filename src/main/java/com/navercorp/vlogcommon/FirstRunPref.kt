/*
 * Keeps one boolean first-run flag in a private SharedPreferences file chosen by the implementer.
 * The implementer supplies the file name, a version and a context, and the default methods read
 * and write the flag under a key derived from that version.
 */
package com.navercorp.vlogcommon

import android.content.Context
import android.content.SharedPreferences

interface FirstRunPref {
    companion object {
        private const val KEY_IS_FIRST_RUN = "isFirstRun"
    }

    val prefName: String
    val prefVersion: Int

    val context: Context

    /**
     * Returns true until setIsFirstRun(false) has been stored under the current key.
     */
    fun getIsFirstRun(): Boolean {
        val pref = getPref()
        return pref.getBoolean(getPrefKey(), true)
    }

    fun setIsFirstRun(value: Boolean) {
        val pref = getPref()
        pref.edit().run {
            putBoolean(getPrefKey(), value)
            apply()
        }
    }

    private fun getPref(): SharedPreferences {
        return context.applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    // A positive version gets its own key, so bumping it resets the first-run flag
    private fun getPrefKey(): String {
        val version = prefVersion
        // For example, version 3 uses "isFirstRun3", while 0 or any negative version falls back to
        // "isFirstRun".
        return if (version > 0) {
            "$KEY_IS_FIRST_RUN$version"
        } else {
            KEY_IS_FIRST_RUN
        }
    }
}
