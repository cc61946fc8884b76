/*
 * Wraps one Int write as a suspend function object, which is the shape a DataStore edit transform
 * takes.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SetIntEdit(private val key: String, private val value: Int) :
    suspend (MutablePreferences) -> Unit {

    /**
     * Rebuilds the key from its name on each call and replaces any Int already stored under it.
     */
    override suspend fun invoke(preferences: MutablePreferences) =
        preferences.set(intPreferencesKey(key), value)
}
