package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every value on, each one taken as a Boolean.
 *
 * @property collector the original collector function
 */
class BooleanFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This cast throws on null or any non-Boolean value, ending the collection.
        value as Boolean
        collector.emit(value)
    }
}
