/*
 * Exposes an upstream flow of Result<AttachmentPlayInfo> as an AttachmentPlayInfo flow. Each
 * collection wraps the downstream collector in an AttachmentResultCollector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DmVideoInfoFlow(
    private val upstream: Flow<Result<AttachmentPlayInfo>>
) : Flow<AttachmentPlayInfo> {
    override suspend fun collect(collector: FlowCollector<AttachmentPlayInfo>) {
        upstream.collect(AttachmentResultCollector(collector))
    }
}
