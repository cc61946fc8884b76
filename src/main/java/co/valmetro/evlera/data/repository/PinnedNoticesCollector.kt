/*
 * Forwards Result-wrapped notice responses to a collector of plain responses, unwrapping each
 * value with getOrThrow.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

class PinnedNoticesCollector(private val downstream: FlowCollector<WResponse<Notice>>) :
    FlowCollector<Result<WResponse<Notice>>> {

    override suspend fun emit(value: Result<WResponse<Notice>>) {
        // Anything getOrThrow throws escapes emit and aborts the surrounding collect.
        downstream.emit(value.getOrThrow())
    }
}
