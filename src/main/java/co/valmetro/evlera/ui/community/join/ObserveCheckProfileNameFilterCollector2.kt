/*
 * Sits between a name flow and its collector; ObserveCheckProfileNameFilterFlow2 installs it.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.FlowCollector

// Passes on non-empty names while nothing is loading.
class ObserveCheckProfileNameFilterCollector2<T>(
    private val collector: FlowCollector<T>,
    private val model: CommunityJoinViewModel,
) : FlowCollector<T> {
    override suspend fun emit(
        value: T,
    ) {
        // Null casts to String? without error and counts as empty, so null values are dropped.
        val name = value as String?
        if (!name.isNullOrEmpty() && !model.isLoading) {
            collector.emit(value)
        }
    }
}
