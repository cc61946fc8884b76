/*
 * Feeds each emitted home view state into the view model, replacing its state outright.
 */
package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import kotlinx.coroutines.flow.FlowCollector

class HomeStateCollector(private val model: WTvHomeViewModel) : FlowCollector<WTvHomeViewState> {

    override suspend fun emit(value: WTvHomeViewState) {
        // The block returns the emitted value as is, so nothing from the earlier state carries
        // over.
        model.updateState {
            value
        }
    }
}
