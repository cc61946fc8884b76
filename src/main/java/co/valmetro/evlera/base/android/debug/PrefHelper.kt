/*
 * Reads and writes booleans, ints and strings in one private SharedPreferences file, which is
 * looked up again from the given context on every call, so callers keep no handle.
 */
package co.valmetro.evlera.base.android.debug

import android.content.Context

/** The debug switches' own SharedPreferences file ("debug_settings"). */
object PrefHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE)

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = prefs(context).getBoolean(key, default)

    /**
     * apply() updates memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    fun getInt(context: Context, key: String, default: Int): Int = prefs(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    fun getString(context: Context, key: String, default: String?): String? = prefs(context).getString(key, default)
}
