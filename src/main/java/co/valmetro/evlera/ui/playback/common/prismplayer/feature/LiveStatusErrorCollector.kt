/*
 * Forwards each error from the status monitor's error flow to the player.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import kotlinx.coroutines.flow.FlowCollector

class LiveStatusErrorCollector(
        private val provider: WLiveProvider
) : FlowCollector<Throwable> {

    override suspend fun emit(value: Throwable) {
        provider.player.notifyError(value)
    }
}
