package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits true, then false one second later.
internal suspend fun FlowCollector<Boolean>.emitOverlayPulse() {
    emit(true)
    // The wait is cancellable, so cancelling here skips the false emission.
    delay(1000)
    emit(false)
}
