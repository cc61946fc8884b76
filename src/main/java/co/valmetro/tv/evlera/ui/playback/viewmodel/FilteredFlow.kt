/*
 * Wraps a scrubbing info flow so that collectors never see the default scrubbing info instance.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback3.TimeBarScrubbingInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val flow: Flow<TimeBarScrubbingInfo>
) : Flow<TimeBarScrubbingInfo> {
    override suspend fun collect(
        collector: FlowCollector<TimeBarScrubbingInfo>
    ) {
        // Each collection wraps the downstream collector, which drops values identical by
        // reference to the default.
        flow.collect(FilteredCollector(collector = collector))
    }
}
