/*
 * Presents a flow of wrapped community responses as a flow of community lists, with
 * MappedCommunityCollector doing the unwrapping.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedCommunityFlow(
    private val source: Flow<Result<WResponse<Community>>>,
) : Flow<List<Community>> {
    override suspend fun collect(collector: FlowCollector<List<Community>>) {
        // Nothing runs until collect is called, and each call starts its own collection of the
        // source.
        source.collect(MappedCommunityCollector(collector))
    }
}
