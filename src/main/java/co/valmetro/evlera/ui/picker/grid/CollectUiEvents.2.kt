/*
 * Reacts to view model events: an error triggers a shared reload and a full grid redraw, and done
 * finishes the fragment.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectUiEvents(fragment: PickerGridFragment) {
    fragment.viewModel.uiEvents.collectLatest {
        when (it) {
            PickerGridViewModel.UiEvent.ErrorEvent -> {
                fragment.sharedViewModel.reload()
                // notifyDataSetChanged redraws every item, not just the changed ones.
                fragment.gridAdapter.notifyDataSetChanged()
            }

            PickerGridViewModel.UiEvent.DoneEvent -> {
                fragment.finish(true)
            }
        }
    }
}
