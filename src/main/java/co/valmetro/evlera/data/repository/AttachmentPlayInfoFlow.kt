/*
 * Turns a flow of Result-wrapped AttachmentPlayInfo into a flow of bare AttachmentPlayInfo. Every
 * collect subscribes upstream through an AttachmentResultCollector, which unwraps each item.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachmentPlayInfoFlow(
    private val upstream: Flow<Result<AttachmentPlayInfo>>,
) : Flow<AttachmentPlayInfo> {
    override suspend fun collect(collector: FlowCollector<AttachmentPlayInfo>) {
        upstream.collect(AttachmentResultCollector(collector))
    }
}
