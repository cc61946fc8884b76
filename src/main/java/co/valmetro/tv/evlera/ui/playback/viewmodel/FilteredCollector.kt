package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback3.TimeBarScrubbingInfo
import kotlinx.coroutines.flow.FlowCollector

// Passes on every value except the default scrubbing info instance.
internal class FilteredCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(
        value: T
    ) {
        // Identity check: only the shared default instance is dropped; an equal copy still passes.
        if ((value as TimeBarScrubbingInfo) !== TimeBarScrubbingInfo.getDefault()) {
            collector.emit(value = value)
        }
    }
}
