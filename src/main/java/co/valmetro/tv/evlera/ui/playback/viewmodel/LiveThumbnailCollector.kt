/*
 * Sets the view model's live-thumbnail-ready flag when a thumbnail list arrives while playback is
 * buffering.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import com.naver.prismplayer.LiveThumbnail
import kotlinx.coroutines.flow.FlowCollector

class LiveThumbnailCollector(private val viewModel: WTvThumbnailSeekViewModel
) : FlowCollector<List<LiveThumbnail>> {
    override suspend fun emit(value: List<LiveThumbnail>) {
        // The list itself is never read; an empty list also sets the flag. The value of
        // isBuffering must not be null.
        if (viewModel.playbackState.isBuffering.value!!) {
            viewModel.isLiveThumbnailReady.value = true
        }
    }
}
