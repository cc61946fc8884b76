/*
 * Passes each collected Boolean to the view model, where it sets the overlay indicator's
 * visibility and then refreshes the overlay.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class AutoPlayCollector(
    private val viewModel: WTvPlaybackOverlayViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyAutoPlay(value)
    }

    suspend fun applyAutoPlay(it: Boolean): Unit {
        viewModel.overlayController.setIndicatorVisible(it)
        viewModel.refreshOverlay()
    }
}
