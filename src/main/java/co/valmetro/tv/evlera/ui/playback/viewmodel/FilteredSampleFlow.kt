/*
 * Passes on every seek sample result from the wrapped flow except the shared empty result, so
 * collectors handle only real samples.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback3.SeekSampleResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredSampleFlow(private val upstream: Flow<SeekSampleResult>
) : Flow<SeekSampleResult> {
    override suspend fun collect(collector: FlowCollector<SeekSampleResult>) {
        upstream.collect(object : FlowCollector<SeekSampleResult> {
            override suspend fun emit(value: SeekSampleResult) {
                // The test is by reference, so only the SeekSampleResult.empty instance itself is
                // dropped; a separate object equal to it still passes through.
                if (value !== SeekSampleResult.empty) {
                    collector.emit(value)
                }
            }
        })
    }
}
