/*
 * Exposes one Float preference from an upstream Preferences flow, falling back to defaultValue
 * when unset.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class FloatAsyncFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Float) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call subscribes to upstream anew, mapping every snapshot via
        // FloatAsyncCollector.
        upstream.collect(FloatAsyncCollector(collector, key, defaultValue))
    }
}
