/*
 * Exposes one string preference as a cold Flow: each collection subscribes upstream and emits the
 * value under key, or defaultValue.
 */
package co.valmetro.evlera.base.android.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // A new adapter is built for each collect call, so separate collections share no state.
        upstream.collect(StringPreferenceCollector(collector, key, defaultValue))
    }
}
