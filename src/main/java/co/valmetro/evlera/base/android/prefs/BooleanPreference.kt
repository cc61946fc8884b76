package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Without a value argument, the default passed to Preference is false.
 */
class BooleanPreference(keyName: String, value: Boolean = false) : Preference<Boolean>(keyName, value) {

    override fun createKey(): Preferences.Key<Boolean> = booleanPreferencesKey(key)
}
