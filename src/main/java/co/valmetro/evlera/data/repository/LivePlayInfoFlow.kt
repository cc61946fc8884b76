/*
 * Presents a Result<LivePlayInfo> flow as a plain LivePlayInfo flow. Each collect collects
 * upstream once, through a LivePlayInfoCollector wrapped around the downstream collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LivePlayInfoFlow(
    private val upstream: Flow<Result<LivePlayInfo>>
) : Flow<LivePlayInfo> {
    override suspend fun collect(collector: FlowCollector<LivePlayInfo>) {
        upstream.collect(LivePlayInfoCollector(collector))
    }
}
