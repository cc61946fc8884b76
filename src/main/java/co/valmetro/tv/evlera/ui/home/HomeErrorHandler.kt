package co.valmetro.tv.evlera.ui.home

import co.valmetro.tv.evlera.ui.home.ui.WTvHomeViewState
import kotlinx.coroutines.flow.FlowCollector

// Used as the catch action of the home state flow: hands the failure to the view model.
class HomeErrorHandler(private val model: WTvHomeViewModel) :
    suspend (FlowCollector<WTvHomeViewState>, Throwable) -> Unit {

    /**
     * Emits nothing here, so after a failure the home flow completes without a replacement state.
     */
    override suspend fun invoke(collector: FlowCollector<WTvHomeViewState>, cause: Throwable) {
        model.setError(cause)
    }
}
