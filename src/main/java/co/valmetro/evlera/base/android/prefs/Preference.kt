package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences

/**
 * value is fixed at construction, and createKey builds the typed DataStore key from keyName.
 */
abstract class Preference<T>(val keyName: String, val value: T) {
    abstract fun createKey(): Preferences.Key<T>

    /** The typed key; its name is the stored key. */
    val key: Preferences.Key<T> get() = createKey()

    val defaultValue: T get() = value
}
