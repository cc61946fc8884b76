/*
 * Exposes one Boolean preference from an upstream Preferences flow, falling back to defaultValue
 * when unset.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class BooleanAsyncFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call subscribes to upstream anew, mapping every snapshot via
        // BooleanAsyncCollector.
        upstream.collect(BooleanAsyncCollector(collector, key, defaultValue))
    }
}
