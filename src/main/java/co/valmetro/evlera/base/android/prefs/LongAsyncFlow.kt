/*
 * Exposes one Long preference from an upstream Preferences flow, falling back to defaultValue when
 * unset.
 */
package co.valmetro.evlera.base.android.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

internal class LongAsyncFlow(private val upstream: Flow<Preferences>, private val key: String, private val defaultValue: Long) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call subscribes to upstream anew, mapping every snapshot via
        // LongAsyncCollector.
        upstream.collect(LongAsyncCollector(collector, key, defaultValue))
    }
}
