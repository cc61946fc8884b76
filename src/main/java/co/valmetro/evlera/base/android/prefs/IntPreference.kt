/*
 * An Int preference whose key comes from intPreferencesKey(keyName), with 0 as the default. The
 * four-argument constructor ignores value, mask and marker, so its default is always 0.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class IntPreference(keyName: String, value: Int = 0) : Preference<Int>(keyName, value) {
    /** The form PreferenceKeys (Java) calls for the default value. */
    constructor(keyName: String, value: Int?, mask: Int, marker: Any?) : this(keyName)

    override fun createKey(): Preferences.Key<Int> = intPreferencesKey(keyName)
}
