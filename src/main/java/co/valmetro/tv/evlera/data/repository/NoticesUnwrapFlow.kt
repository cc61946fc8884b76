/*
 * Turns a flow of Result-wrapped notice responses into a flow of bare responses. Each collection
 * subscribes to the source through an UnwrappingCollector, so every Result passes through
 * getOrThrow first.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NoticesUnwrapFlow(
    private val source: Flow<Result<WResponse<Notice>>>
) : Flow<WResponse<Notice>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Notice>>) {
        source.collect(UnwrappingCollector(collector))
    }
}
