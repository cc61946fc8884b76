/*
 * Ignores its Unit argument; each call relays the emitOverlayPulse sequence from a fresh inner
 * flow, suspending until it ends.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

suspend fun FlowCollector<Boolean>.emitPulseOnChange(it: Unit):
    Unit {
    emitAll(
        flow<Boolean> {
            emitOverlayPulse()
        }
    )
}
