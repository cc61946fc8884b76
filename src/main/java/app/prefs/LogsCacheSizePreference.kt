/*
 * A Long preference stored under the logs_cache_size key, written with toString and read back with
 * toLong; its converter's default is -1.
 */
package app.prefs

import android.content.SharedPreferences
import java.util.concurrent.Future

class LogsCacheSizePreference(loadStoredPreferences: Future<SharedPreferences>) :
    Preference<Long>(loadStoredPreferences, PreferenceLoader.PreferenceKeys.LOGS_CACHE_SIZE_KEY, object : Preference.Converter<Long>() {
        override fun getDefault(): Long {
            return -1
        }

        override fun parseValue(value: String): Long {
            // toLong throws NumberFormatException on text that is not a whole number.
            return value.toLong()
        }

        override fun format(value: Long): String {
            return value.toString()
        }
    })
