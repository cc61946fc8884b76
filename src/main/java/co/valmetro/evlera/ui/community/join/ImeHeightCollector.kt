/*
 * Forwards each emitted keyboard height into the view model's UI state by replacing that state
 * with a copy whose imeHeightPx is set.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.flow.FlowCollector

class ImeHeightCollector(private val model: CommunityJoinViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateImeHeight(value)
    }

    suspend fun updateImeHeight(imeHeight: Int) {
        model.uiState.value = model.uiState.value.copy(imeHeightPx = imeHeight)
    }
}
