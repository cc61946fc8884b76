/*
 * Exposes the playback context's player-state flow; collectPlayerStates ignores its enabled flag
 * and returns playerState as it is.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.flow.Flow

class PlayerStateLambda(
    private val viewModel: WTvPlaybackOverlayViewModel,
) {
    suspend fun collectPlayerStates(enabled: Boolean): Flow<PrismPlayer.State> {
        return viewModel.playbackContext.playerState
    }
}
