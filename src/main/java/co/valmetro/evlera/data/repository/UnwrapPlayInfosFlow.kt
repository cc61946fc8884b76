/*
 * Exposes a flow of Result-wrapped PlayInfo lists as plain lists by collecting the upstream
 * through an UnwrapPlayInfosCollector around each given collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import com.naver.prismplayer.api.playinfo.PlayInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnwrapPlayInfosFlow(
    private val upstream: Flow<Result<List<PlayInfo>>>
) : Flow<List<PlayInfo>> {
    override suspend fun collect(collector: FlowCollector<List<PlayInfo>>) {
        upstream.collect(UnwrapPlayInfosCollector(collector))
    }
}
