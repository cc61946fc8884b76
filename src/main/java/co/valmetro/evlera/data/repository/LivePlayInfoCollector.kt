/*
 * Lets a LivePlayInfo collector receive Result values. It unwraps each Result with getOrThrow, so
 * anything that call throws propagates to the flow's collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

class LivePlayInfoCollector(
    private val collector: FlowCollector<LivePlayInfo>
) : FlowCollector<Result<LivePlayInfo>> {
    override suspend fun emit(value: Result<LivePlayInfo>) = collector.emit(value.getOrThrow())
}
