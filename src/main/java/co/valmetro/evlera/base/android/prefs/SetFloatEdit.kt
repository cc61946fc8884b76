/*
 * Wraps one Float write as a suspend function object, which is the shape a DataStore edit
 * transform takes.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal class SetFloatEdit(private val key: String, private val value: Float) :
    suspend (MutablePreferences) -> Unit {

    /**
     * Rebuilds the key from its name on each call and replaces any Float already stored under it.
     */
    override suspend fun invoke(preferences: MutablePreferences) =
        preferences.set(floatPreferencesKey(key), value)
}
