/*
 * Stores, reads and removes typed values in the app's default SharedPreferences; set and get
 * choose the typed call from the value's or requested type, so a key must be written and read as
 * the same type.
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import androidx.preference.PreferenceManager

object PreferenceUtil {
    fun set(key: String, value: Any?, context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        when (value) {
            is String? -> {
                prefs.edit().putString(key, value).apply()
            }
            is Int -> {
                prefs.edit().putInt(key, value).apply()
            }
            is Boolean -> {
                prefs.edit().putBoolean(key, value).apply()
            }
            is Float -> {
                prefs.edit().putFloat(key, value).apply()
            }
            is Long -> {
                prefs.edit().putLong(key, value).apply()
            }
            else -> {
                throw UnsupportedOperationException("Not yet implemented")
            }
        }
    }

    inline fun <reified T> get(
        context: Context,
        key: String,
        defaultValue: T? = null
    ): T? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // Reified T lets this test T::class at run time; reading a key stored as another type
        // throws ClassCastException.
        return when (T::class) {
            String::class -> {
                prefs.getString(key, defaultValue as? String)
            }
            Int::class -> {
                // Without a usable default, a missing numeric key yields -1 and a missing boolean
                // false, e.g. get<Int>(ctx, "k") on an absent key returns -1.
                prefs.getInt(key, defaultValue as? Int ?: -1)
            }
            Boolean::class -> {
                prefs.getBoolean(key, defaultValue as? Boolean ?: false)
            }
            Float::class -> {
                prefs.getFloat(key, defaultValue as? Float ?: -1.0F)
            }
            Long::class -> {
                prefs.getLong(key, defaultValue as? Long ?: -1L)
            }
            else -> {
                throw UnsupportedOperationException("Not yet implemented")
            }

        } as T?
    }

    fun remove(key: String, context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().remove(key).apply()
    }
}
