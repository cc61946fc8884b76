package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState as HomeViewState
import kotlinx.coroutines.flow.FlowCollector

class HomeStateCollector(private val model: WTvHomeViewModel) : FlowCollector<HomeViewState> {

    override suspend fun emit(value: HomeViewState) {
        // Each emitted state replaces the current one whole; nothing is merged.
        model.updateState {
            value
        }
    }
}
