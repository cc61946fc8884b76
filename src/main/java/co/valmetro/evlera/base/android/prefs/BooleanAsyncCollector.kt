/*
 * Turns each emitted Preferences snapshot into the Boolean stored under key and sends it
 * downstream.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class BooleanAsyncCollector<T : Any>(private val downstream: FlowCollector<Boolean>, private val key: String, private val defaultValue: Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emitted values must be Preferences, otherwise this cast throws ClassCastException.
        val preferences = value as Preferences
        val preferenceKey = booleanPreferencesKey(key)
        // An absent key sends defaultValue instead.
        downstream.emit(preferences[preferenceKey] ?: defaultValue)
    }
}
