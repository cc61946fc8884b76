package app.prefs

import android.content.SharedPreferences
import java.util.concurrent.Future

/**
 * One value kept under [key] in the SDK's SharedPreferences, which load in the background; the
 * [converter] turns it to and from its stored text.
 */
open class Preference<T>(private val loadStoredPreferences: Future<SharedPreferences>, private val key: String, private val converter: Converter<T>) {
    abstract class Converter<T> {
        abstract fun getDefault(): T
        abstract fun parseValue(value: String): T
        abstract fun format(value: T): String
    }

    fun getValue(): T = loadStoredPreferences.get().getString(key, null)?.let { converter.parseValue(it) } ?: converter.getDefault()

    fun setValue(value: T) {
        loadStoredPreferences.get().edit().putString(key, converter.format(value)).apply()
    }
}
