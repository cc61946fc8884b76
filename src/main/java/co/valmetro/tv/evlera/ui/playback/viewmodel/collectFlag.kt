/*
 * Forwards one Boolean to the receiving collector by emitting it unchanged.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.collectFlag(it: Boolean):
    Unit {
    emit(it)
}
