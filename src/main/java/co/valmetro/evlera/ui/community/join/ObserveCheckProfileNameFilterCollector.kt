package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.FlowCollector

// Passes names on only once a community has been set.
class ObserveCheckProfileNameFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val model: CommunityJoinViewModel,
) : FlowCollector<T> {
    override suspend fun emit(
        value: T,
    ) {
        // Values arriving while communityId is 0 are dropped, not held for later.
        if (model.communityId != 0L) {
            collector.emit(value)
        }
    }
}
