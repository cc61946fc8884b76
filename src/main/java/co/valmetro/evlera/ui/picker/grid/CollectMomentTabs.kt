package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectMomentTabs(fragment: PickerGridFragment) {
    fragment.sharedViewModel.selectedTabs.collectLatest {
        // Tab updates are dropped unless this picker serves a moment template.
        if (fragment.viewModel.isMomentTemplatePicker) {
            fragment.updateMomentTab(it)
        }
    }
}
