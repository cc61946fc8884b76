/*
 * Adapts an untyped upstream flow into a flow of MomentBackground by collecting it through
 * MomentBgMapCollector, which unwraps each Result.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.model.community.moment.MomentBackground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MomentBgMapFlow(private val upstream: Flow<Any?>) :
    Flow<MomentBackground> {

    override suspend fun collect(collector: FlowCollector<MomentBackground>) =
        upstream.collect(MomentBgMapCollector(collector))
}
