/*
 * Stores each incoming seek type on the view model and copies it into the thumbnail info.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.ui.playback.common.model.ThumbnailSeekType
import kotlinx.coroutines.flow.FlowCollector

class SeekTypeCollector(private val viewModel: WTvThumbnailSeekViewModel
) : FlowCollector<ThumbnailSeekType> {
    override suspend fun emit(value: ThumbnailSeekType) {
        viewModel.seekType = value
        // copy changes only thumbnailType and keeps the other fields. thumbnailInfo must already
        // hold a non-null value.
        viewModel.thumbnailInfo.value = viewModel.thumbnailInfo.value!!.copy(
            thumbnailType = value
        )
    }
}
