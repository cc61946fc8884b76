package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a Boolean flow with a [BooleanFilterCollector].
 *
 * @property flow the input flow
 */
class BooleanFilterFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Each collection gets a new collector; values pass unchanged because the cast only checks.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanFilterCollector(collector))
    }
}
