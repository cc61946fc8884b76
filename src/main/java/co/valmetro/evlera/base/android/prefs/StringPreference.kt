package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPreference(keyName: String, defaultValue: String = "") : Preference<String>(keyName, defaultValue) {
    /**
     * Builds a typed DataStore string key named after key.
     */
    override fun createKey(): Preferences.Key<String> {
        return stringPreferencesKey(key)
    }
}
