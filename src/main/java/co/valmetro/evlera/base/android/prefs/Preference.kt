package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences

/**
 * value is fixed at construction, and createKey builds the typed DataStore key from key.
 */
abstract class Preference<T>(val key: String, val value: T) {
    abstract fun createKey(): Preferences.Key<T>
}
