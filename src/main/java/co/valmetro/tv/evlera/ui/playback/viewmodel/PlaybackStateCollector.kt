package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper function that provides a side-effect
 * per player state change.
 *
 * The side-effect:
 * Refresh the playback overlay state.
 *
 * @param viewModel the view-model
 */
class PlaybackStateCollector(
    private val viewModel: WTvPlaybackOverlayViewModel,
) : FlowCollector<PrismPlayer.State> {
    /**
     * The state itself is never read. Every emission, repeated states included, triggers one
     * overlay refresh.
     */
    override suspend fun emit(state: PrismPlayer.State) {
        WTvPlaybackOverlayViewModel.refreshOverlay(viewModel)
    }
}
