/*
 * Shows the overlay for a positive count and hides it for zero or less; after a positive count it
 * waits one second and then decrements model.overlayTimer.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BufferingStateCollector(private val model: WTvPlaybackOverlayViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model._overlayVisibilityState.update {
            when {
                (value <= 0) -> it.copy(visible = false)
                else -> it.copy(visible = true)
            }
        }
        // Only a positive count keeps the timer running.
        if (value <= 0) return
        // emit suspends here, so the upstream emitter also waits before it can send its next
        // value.
        delay(1000)
        model.overlayTimer.decrement()
    }
}
