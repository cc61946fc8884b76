/*
 * Maps PrismPlayer state changes onto the playing flag of model.playerControlStateFlow and leaves
 * the other fields unchanged through copy.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PlayerStateCollector(private val model: WTvPlaybackOverlayViewModel) :
    FlowCollector<PrismPlayer.State> {
    override suspend fun emit(value: PrismPlayer.State) {
        // FINISHED, STOPPED, PAUSED and ERROR clear playing, and PLAYING sets it; any other state
        // leaves the flag as it was.
        when (value) {
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.STOPPED,
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.ERROR -> {
                // update applies the copy atomically to the current value, so concurrent changes
                // to other fields are kept.
                model.playerControlStateFlow.update { it.copy(playing = false) }
            }
            PrismPlayer.State.PLAYING -> {
                model.playerControlStateFlow.update { it.copy(playing = true) }
            }
            else -> {}
        }
    }
}
