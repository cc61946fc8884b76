/*
 * Shows or hides the loading bar for each progress state the view model emits, collected with
 * collectLatest.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend inline fun PickerDetailFragment.collectProgressState() {
    viewModel.progressState.collectLatest { setLoadingVisibility(it) }
}
