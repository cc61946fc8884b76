/*
 * Declares a Boolean preference whose DataStore key comes from its name, with false as the default
 * when none is given.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class BooleanPreference(keyName: String, value: Boolean = false) : Preference<Boolean>(keyName, value) {
    /** The form PreferenceKeys (Java) calls for the default value. */
    constructor(keyName: String, value: Boolean?, mask: Int, marker: Any?) : this(keyName)


    /**
     * Builds a new typed key from keyName on each call; DataStore matches keys by name.
     */
    override fun createKey(): Preferences.Key<Boolean> = booleanPreferencesKey(keyName)
}
