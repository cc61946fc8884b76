/*
 * Recomputes seek-bar visibility from playback state each time upstream emits, and ignores the
 * emitted value.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class SeekVisibilityCollector(private val viewModel: WTvThumbnailSeekViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // && binds tighter than ||: a VOD stream with a sprite is visible, and a buffering stream
        // with at least one thumbnail is visible.
        viewModel.isSeekVisible.value = !viewModel.playbackState.isLive() && viewModel.isSpriteAvailable.value!! 
                || viewModel.playbackState.isBuffering.value!! && !viewModel.playbackState.thumbnails.value!!.isEmpty()
    }
}
