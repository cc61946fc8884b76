/*
 * Adapts a flow of Result-wrapped responses into a flow of bare WResponse values. Each item is
 * unwrapped with getOrThrow as it is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result

internal class NotiActivitiesMapFlow<T : Any>(
    private val source: kotlinx.coroutines.flow.Flow<Result<co.valmetro.evlera.base.model.response.WResponse<T>>>,
) : kotlinx.coroutines.flow.Flow<co.valmetro.evlera.base.model.response.WResponse<T>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<co.valmetro.evlera.base.model.response.WResponse<T>>) {
        // Items pass through one at a time in source order, and anything getOrThrow throws ends
        // the collection.
        source.collect { result: Result<co.valmetro.evlera.base.model.response.WResponse<T>> ->
            val r = result.getOrThrow()
            collector.emit(r)
        }
    }
}
