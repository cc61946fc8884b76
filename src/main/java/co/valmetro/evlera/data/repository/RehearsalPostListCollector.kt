/*
 * Lets a collector of plain rehearsal lists receive Result-wrapped lists, unwrapping each emission
 * with getOrThrow before passing the list on to downstream.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import kotlinx.coroutines.flow.FlowCollector

internal class RehearsalPostListCollector(
    private val downstream: FlowCollector<List<RehearsalInfo>>,
) : FlowCollector<Result<List<RehearsalInfo>>> {
    override suspend fun emit(value: Result<List<RehearsalInfo>>) {
        downstream.emit(value.getOrThrow())
    }
}
