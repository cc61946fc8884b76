/*
 * Turns a flow of Result-wrapped notice responses into a flow of bare responses by calling
 * getOrThrow on each value as it is collected.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedNoticeFlow(private val source: Flow<Result<WResponse<Notice>>>) : Flow<WResponse<Notice>> {
    override suspend fun collect(collector: FlowCollector<WResponse<Notice>>) {
        // Each value is unwrapped only when it arrives, so the source runs only while a collector
        // is collecting.
        source.collect { value -> collector.emit(value.getOrThrow()) }
    }
}
