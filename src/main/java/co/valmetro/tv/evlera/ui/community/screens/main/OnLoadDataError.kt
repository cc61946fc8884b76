/*
 * Sets the screen state to an Error carrying the given throwable.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

suspend fun onLoadDataError(viewModel: WTvCommunityViewModel, throwable: Throwable) {
    viewModel.updateState { CommunityMainState.Error(throwable) }
}
