/*
 * Adapts a collector of community lists so it can receive wrapped community responses, passing on
 * only each response's data list.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.FlowCollector

class MappedCommunityCollector(
    private val downstream: FlowCollector<List<Community>>,
) : FlowCollector<Result<WResponse<Community>>> {
    override suspend fun emit(value: Result<WResponse<Community>>) {
        // Each value is unwrapped as it arrives, so downstream gets one list per upstream
        // emission, in the same order.
        downstream.emit(value.getOrThrow().data)
    }
}
