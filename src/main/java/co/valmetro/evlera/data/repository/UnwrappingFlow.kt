package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.media.RehearsalPlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that collects [Result<RehearsalPlayInfo>] from [source] and emits the
 * [RehearsalPlayInfo], or throws, by unboxing each [Result].
 */
internal class UnwrappingFlow(
    private val source: Flow<Result<RehearsalPlayInfo>>
) : Flow<RehearsalPlayInfo> {
    override suspend fun collect(collector: FlowCollector<RehearsalPlayInfo>) {
        // The first Error result throws out of collect, stopping collection; each collection
        // re-runs the source.
        source.collect { result ->
            collector.emit(result.getOrThrow())
        }
    }
}
