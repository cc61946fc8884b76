/*
 * Wraps one String write as a suspend function object, which is the shape a DataStore edit
 * transform takes.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class SetStringEdit(private val key: String, private val value: String) :
    suspend (MutablePreferences) -> Unit {

    /**
     * Rebuilds the key from its name on each call and replaces any String already stored under it.
     */
    override suspend fun invoke(preferences: MutablePreferences) =
        preferences.set(stringPreferencesKey(key), value)
}
