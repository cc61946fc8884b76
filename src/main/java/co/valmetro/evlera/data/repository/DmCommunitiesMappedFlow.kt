/*
 * Collecting the wrapper collects the upstream Result flow and emits, for each item, whatever
 * getOrThrow returns, so anything that call throws ends collection.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmCommunity
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DmCommunitiesMappedFlow(
    private val upstream: Flow<Result<List<DmCommunity>>>
) : Flow<List<DmCommunity>> {
    override suspend fun collect(collector: FlowCollector<List<DmCommunity>>) =
        upstream.collect { result -> collector.emit(result.getOrThrow()) }
}
