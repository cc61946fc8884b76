/*
 * Mirrors the progress flag onto the fragment: true shows progress, false hides it.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectProgress(fragment: PickerGridFragment) {
    fragment.viewModel.progressState.collectLatest { visible ->
        if (visible) fragment.showProgress() else fragment.hideProgress()
    }
}
