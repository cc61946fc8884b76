/*
 * Holds the app context and one pending preferences load, and hands out typed Preference objects
 * by key. init must run before createPreference, which throws otherwise. Every preference created
 * afterwards shares the Future that init started.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.Future

@SuppressLint("StaticFieldLeak")
object PreferenceLoader {
    private lateinit var storedPreferences: Future<SharedPreferences>
    private var appContext: Context? = null

    interface PreferenceKeys {

        companion object Constants {
            const val PREFS_NAME: String = "Nelo_prefs"
            const val LOGS_CACHE_SIZE_KEY: String = "logs_cache_size"
        }
    }

    /**
     * Each call replaces the stored context and starts a new background load of the PREFS_NAME
     * file.
     */
    fun init(context: Context) {
        appContext = context
        storedPreferences = AsyncPrefsLoader().loadPreferences(context, PreferenceKeys.PREFS_NAME)
    }

    fun createPreference(key: String?): Preference<*>? {
        if (appContext == null) {
            throw RuntimeException("you should call 'PersistentLoader.init()' first")
        }
        if (!TextUtils.isEmpty(key)) {
            // Matching the hash alone could accept another key with the same hash, so the exact
            // string is also compared. A null, empty or unknown key returns null.
            when (key.hashCode()) {
                -2049325266 -> if (key == "logs_cache_size") {
                    return LogsCacheSizePreference(storedPreferences)
                }
            }
        }
        return null
    }
}
