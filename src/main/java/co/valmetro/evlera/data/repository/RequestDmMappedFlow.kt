/*
 * Adapts a flow of Result-wrapped Dm responses into a flow of plain responses. Each collect
 * subscribes to the source again through a RequestDmMappedCollector that unwraps every item.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.Dm
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RequestDmMappedFlow(
    private val source: Flow<Result<WResponse<Dm>>>
) : Flow<WResponse<Dm>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Dm>>) {
        source.collect(RequestDmMappedCollector(collector))
    }
}
