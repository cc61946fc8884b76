/*
 * A Long preference whose key comes from longPreferencesKey(keyName), with 0L as the default. The
 * four-argument constructor ignores value, mask and marker, so its default is always 0L.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class LongPreference(keyName: String, value: Long = 0L) : Preference<Long>(keyName, value) {
    /** The form PreferenceKeys (Java) calls for the default value. */
    constructor(keyName: String, value: Long?, mask: Int, marker: Any?) : this(keyName)

    override fun createKey(): Preferences.Key<Long> = longPreferencesKey(keyName)
}
