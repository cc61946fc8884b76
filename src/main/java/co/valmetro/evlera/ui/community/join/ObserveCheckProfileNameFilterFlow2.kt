/*
 * Forwards each upstream name only if it is non-empty and the model isn't loading. It does this by
 * wrapping the downstream collector in ObserveCheckProfileNameFilterCollector2 on every collect.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveCheckProfileNameFilterFlow2(
    private val upstream: Flow<String>,
    private val model: CommunityJoinViewModel,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        upstream.collect(
            ObserveCheckProfileNameFilterCollector2<String>(
                collector = collector,
                model = model,
            )
        )
    }
}
