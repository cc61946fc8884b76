/*
 * Asks the view model to refresh its thumbnail whenever upstream emits.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ThumbnailRefreshCollector(private val viewModel: WTvThumbnailSeekViewModel
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The value is ignored, so each emission triggers one refresh.
        viewModel.refreshThumbnail()
    }
}
