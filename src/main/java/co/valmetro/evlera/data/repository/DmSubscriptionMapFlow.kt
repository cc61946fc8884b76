/*
 * Adapts a flow of Result values into a flow of WResponse by calling getOrThrow on each element as
 * it is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmSubscription
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper that transforms Result<WResponse<DmSubscription>> to WResponse<DmSubscription>.
 */
class DmSubscriptionMapFlow(
    private val source: Flow<Result<WResponse<DmSubscription>>>
) : Flow<WResponse<DmSubscription>> {
    /**
     * Each collect starts a new collection of source, and anything getOrThrow throws ends that
     * collection and reaches the caller of collect.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<DmSubscription>>) {
        source.collect { result ->
            collector.emit(result.getOrThrow())
        }
    }
}
