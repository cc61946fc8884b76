/*
 * Wraps one Boolean write as a suspend function object, which is the shape a DataStore edit
 * transform takes.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SetBooleanEdit(private val key: String, private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {

    /**
     * Rebuilds the key from its name on each call and replaces any Boolean already stored under
     * it.
     */
    override suspend fun invoke(preferences: MutablePreferences) =
        preferences.set(booleanPreferencesKey(key), value)
}
