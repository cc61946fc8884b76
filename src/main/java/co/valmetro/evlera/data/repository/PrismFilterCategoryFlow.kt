/*
 * Presents a flow of Result-wrapped category lists as a flow of plain lists by forwarding each
 * unwrapped upstream value to the downstream collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.PrismFilterCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow<Result<List<PrismFilterCategory>>>]를 [Flow<List<PrismFilterCategory>>]에 적응시킵니다.
 * 각 결과는 getOrThrow()로 풀리므로 실패 결과는 수집 중에 예외로 던져집니다.
 */
internal class PrismFilterCategoryFlow(
    private val upstream: Flow<Result<List<PrismFilterCategory>>>
) : Flow<List<PrismFilterCategory>> {
    /**
     * Each call to collect starts a new upstream collection, so nothing runs upstream until this
     * flow is collected.
     */
    override suspend fun collect(collector: FlowCollector<List<PrismFilterCategory>>) {
        upstream.collect(object : FlowCollector<Result<List<PrismFilterCategory>>> {
            override suspend fun emit(value: Result<List<PrismFilterCategory>>) =
                collector.emit(value.getOrThrow())
        })
    }
}
