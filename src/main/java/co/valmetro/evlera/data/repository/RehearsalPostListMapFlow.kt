package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [Flow] of [Result] of [RehearsalInfo] list to [RehearsalInfo] list, throwing on error.
 */
private class RehearsalPostListMapFlow(
    private val source: Flow<Result<List<RehearsalInfo>>>,
) : Flow<List<RehearsalInfo>> {
    /**
     * Every collect call starts a new collection of source with a new RehearsalPostListCollector.
     * Nothing is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<RehearsalInfo>>) {
        source.collect(RehearsalPostListCollector(collector))
    }
}
