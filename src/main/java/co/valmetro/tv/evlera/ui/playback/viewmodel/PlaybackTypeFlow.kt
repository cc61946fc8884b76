/*
 * Maps every upstream value, whatever it holds, to a thumbnail seek type read from the view
 * model's current playback state, and emits one type per value.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.ui.playback.common.model.ThumbnailSeekType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackTypeFlow(
    private val upstream: Flow<Any>,
    private val viewModel: WTvThumbnailSeekViewModel
) : Flow<ThumbnailSeekType> {
    override suspend fun collect(collector: FlowCollector<ThumbnailSeekType>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Buffering is checked first, so a live stream that is buffering gets
                // TYPE_TIME_MACHINE, not TYPE_NONE. Only live playback that is not buffering gets
                // TYPE_NONE.
                val type = if (viewModel.playbackState.isBuffering.value!!) {
                    ThumbnailSeekType.TYPE_TIME_MACHINE
                } else if (!viewModel.playbackState.isLive()) {
                    ThumbnailSeekType.TYPE_VOD
                } else {
                    ThumbnailSeekType.TYPE_NONE
                }
                // Repeated values are not suppressed, so downstream may receive the same type many
                // times in a row.
                collector.emit(type)
            }
        })
    }
}
