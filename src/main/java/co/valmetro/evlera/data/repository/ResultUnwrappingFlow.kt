package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] wrapper that unwraps [Result] values from [upstream] via [Result.getOrThrow]
 * and forwards the resulting [WResponse] elements.
 */
internal class ResultUnwrappingFlow(
    private val upstream: Flow<Result<WResponse<Community>>>,
) : Flow<WResponse<Community>> {
    /**
     * Each collect starts a fresh upstream collection, and an error result surfaces as an
     * exception thrown from collect.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<Community>>) {
        upstream.collect(ResultUnwrappingCollector(collector))
    }
}
