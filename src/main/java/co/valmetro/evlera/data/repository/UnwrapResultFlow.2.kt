package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmPassManagement
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits the value of each [Result] from [source], throwing on errors. */
class UnwrapResultFlow(private val source: Flow<Result<DmPassManagement>>) : Flow<DmPassManagement> {
    /**
     * Collection ends at the first error result, which getOrThrow propagates to the collector.
     */
    override suspend fun collect(collector: FlowCollector<DmPassManagement>) {
        source.collect { collector.emit(it.getOrThrow()) }
    }
}
