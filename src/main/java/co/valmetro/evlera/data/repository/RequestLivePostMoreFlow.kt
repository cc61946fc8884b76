/*
 * Wraps an upstream flow of live community models so that each collection sends its values through
 * a RequestLivePostMoreCollector built from the downstream collector, the refresh flag and the
 * repository.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.live.CommunityLiveModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] and passes each upstream value through [RequestLivePostMoreCollector]
 * to [collector].
 */
internal class RequestLivePostMoreFlow(
    private val flow: Flow<CommunityLiveModel>,
    private val refresh: Boolean,
    private val repository: CommunityLiveRepository,
): Flow<CommunityLiveModel> {
    override suspend fun collect(
        collector: FlowCollector<CommunityLiveModel>
    ) {
        // A new wrapper is built on every collect, so separate collections never share one
        // instance.
        flow.collect(RequestLivePostMoreCollector(
            collector = collector,
            refresh = refresh,
            repository = repository,
        ))
    }
}
