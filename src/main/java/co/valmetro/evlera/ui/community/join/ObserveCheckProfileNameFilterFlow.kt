/*
 * Forwards each upstream name only while the model's communityId is nonzero. The check runs per
 * name at emit time, by wrapping the downstream collector in
 * ObserveCheckProfileNameFilterCollector.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveCheckProfileNameFilterFlow(
    private val upstream: Flow<String>,
    private val model: CommunityJoinViewModel,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        upstream.collect(
            ObserveCheckProfileNameFilterCollector<String>(
                collector = collector,
                model = model,
            )
        )
    }
}
