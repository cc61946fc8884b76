/*
 * Turns a flow of Result pages into a flow of plain pages by unwrapping each element through
 * getOrThrow as it arrives. Nothing is buffered, and each collect collects the upstream again.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.directmessage.DmMessage
import co.valmetro.evlera.base.model.response.DmPageResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDmRoomFanMessageList(
  private val upstream: Flow<Result<DmPageResponse<DmMessage>>>,
) : Flow<DmPageResponse<DmMessage>> {
  override suspend fun collect(collector: FlowCollector<DmPageResponse<DmMessage>>) {
    upstream.collect { result ->
      collector.emit(result.getOrThrow())
    }
  }
}
