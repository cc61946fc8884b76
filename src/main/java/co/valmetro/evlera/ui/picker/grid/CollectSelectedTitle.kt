package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectSelectedTitle(fragment: PickerGridFragment) {
    // Each emitted title replaces the shown one through updateSelectedTitle.
    fragment.sharedViewModel.selectedTitle.collectLatest {
        fragment.updateSelectedTitle(it)
    }
}
