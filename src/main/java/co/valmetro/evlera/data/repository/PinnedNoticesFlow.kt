/*
 * Exposes a flow of unwrapped notice responses on top of a Result-emitting source, and hands the
 * unwrapping to PinnedNoticesCollector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PinnedNoticesFlow(private val source: Flow<Result<WResponse<Notice>>>) :
    Flow<WResponse<Notice>> {

    override suspend fun collect(collector: FlowCollector<WResponse<Notice>>) {
        // Each collect starts a fresh collection of source through a new wrapper.
        source.collect(PinnedNoticesCollector(collector))
    }
}
