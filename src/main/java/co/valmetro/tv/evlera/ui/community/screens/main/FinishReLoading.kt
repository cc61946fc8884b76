/*
 * Clears the loading flag; during a refresh it also waits 500 ms, then sends Back.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import kotlinx.coroutines.delay

suspend fun finishReLoading(viewModel: WTvCommunityViewModel) {
    viewModel.communityLoadingState.value = false
    if (viewModel.refreshingState.value) {
        delay(500)
        viewModel.uiAction(CommunityAction.Back)
    }
}
