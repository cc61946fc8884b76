/*
 * Applies each selected-counts update to both the grid adapter and the fragment's count display.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectSelectedCounts(fragment: PickerGridFragment) {
    fragment.sharedViewModel.selectedCounts.collectLatest {
        fragment.gridAdapter.updateCounts(it)
        fragment.updateSelectedCount(it)
    }
}
