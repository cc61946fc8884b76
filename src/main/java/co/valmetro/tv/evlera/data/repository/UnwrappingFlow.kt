/*
 * Presents a Flow of Result-wrapped community responses as a Flow of the responses themselves,
 * routing every item through ResultUnwrappingCollector.
 */
package co.valmetro.tv.evlera.data.repository

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnwrappingFlow(
    private val source: Flow<Result<WResponse<Community>>>
) : Flow<WResponse<Community>> {
    /**
     * Each collect subscribes to the source again, so the source's own cold or hot behaviour is
     * kept.
     */
    override suspend fun collect(collector: FlowCollector<WResponse<Community>>) {
        source.collect(ResultUnwrappingCollector(collector))
    }
}
