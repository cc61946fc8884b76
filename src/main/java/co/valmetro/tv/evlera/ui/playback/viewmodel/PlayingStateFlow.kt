package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.player.PrismPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out anything that isn't playback.
 *
 * @param flow PrismPlayer.State flow
 */
class PlayingStateFlow(
    private val flow: Flow<PrismPlayer.State>,
) : Flow<PrismPlayer.State> {
    /**
     * Collectors receive one value per upstream PLAYING emission, and repeats are not merged.
     */
    override suspend fun collect(collector: FlowCollector<PrismPlayer.State>) {
        flow.collect(PlayingStateCollector(collector))
    }
}
