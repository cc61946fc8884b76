/*
 * Stores each Success state in the view model and, only after storing it, sends Close when
 * pageIndexState holds -1.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import kotlinx.coroutines.flow.FlowCollector

class CommunityStateCollector(
    private val viewModel: WTvCommunityViewModel
) : FlowCollector<CommunityMainState.Success> {
    override suspend fun emit(value: CommunityMainState.Success) {
        viewModel.updateState { value }
        if (viewModel.pageIndexState.value == -1) {
            viewModel.uiAction(CommunityAction.Close)
        }
    }
}
