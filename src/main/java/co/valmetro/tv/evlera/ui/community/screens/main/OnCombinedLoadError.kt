/*
 * Replaces the screen state with an Error holding the thrown cause.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

suspend fun onCombinedLoadError(viewModel: WTvCommunityViewModel, throwable: Throwable) {
    viewModel.updateState { CommunityMainState.Error(throwable) }
}
