/*
 * Exposes a flow of Results as a flow of plain notice responses. Each collection runs the upstream
 * flow through ServiceNoticesEmitter, so errors surface from getOrThrow.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ServiceNoticesMappedFlow(
  private val flow: Flow<Result<WResponse<Notice>>>,
) : Flow<WResponse<Notice>> {

  override suspend fun collect(collector: FlowCollector<WResponse<Notice>>) =
    flow.collect(ServiceNoticesEmitter(collector))
}
