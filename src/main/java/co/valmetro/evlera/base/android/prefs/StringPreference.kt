/*
 * Binds a preference name to a DataStore string key, with an empty-string default.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The secondary constructor keeps only keyName. It discards value, mask and marker, so its default
 * is always the empty string.
 */
class StringPreference(keyName: String, defaultValue: String = "") : Preference<String>(keyName, defaultValue) {
    /** The form PreferenceKeys (Java) calls for the default value. */
    constructor(keyName: String, value: String?, mask: Int, marker: Any?) : this(keyName)

    /**
     * A new key is built on each call. Its name is keyName, and put, get and getAsync pass that
     * name to storage.
     */
    override fun createKey(): Preferences.Key<String> {
        return stringPreferencesKey(keyName)
    }
}
