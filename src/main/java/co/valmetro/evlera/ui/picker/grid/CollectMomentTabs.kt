/*
 * Pushes each shared moment tab value into the fragment's tab display.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectMomentTabs(fragment: PickerGridFragment) {
    fragment.pickerSharedViewModel.momentTab.collectLatest {
        // Pickers of other kinds ignore tab changes.
        if (fragment.viewModel.isMomentTemplatePicker()) {
            fragment.updateMomentTab(it)
        }
    }
}
