/*
 * Turns each preferences snapshot it receives into the string stored under key and passes that
 * string to the downstream string collector.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceCollector<T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast requires every upstream value to be Preferences. A snapshot without key emits
        // defaultValue instead.
        collector.emit((value as Preferences)[stringPreferencesKey(key)] ?: defaultValue)
    }
}
