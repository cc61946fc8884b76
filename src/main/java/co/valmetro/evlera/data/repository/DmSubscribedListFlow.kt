package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] wrapper that unwraps [Result] emissions from an upstream [source]
 * via [Result.getOrThrow] during collection.
 */
class DmSubscribedListFlow(
    private val source: Flow<Result<DmPassManagement>>,
) : Flow<DmPassManagement> {
    override suspend fun collect(collector: FlowCollector<DmPassManagement>) {
        // Each collect wraps the downstream collector anew, so unwrapping errors end collection by
        // throwing from collect.
        source.collect(DmSubscribedListCollector(collector))
    }
}
