/*
 * Routes every UI event from viewModelOf to handleUiEvent, collected with collectLatest.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend inline fun PickerDetailFragment.collectUiEvents() {
    viewModelOf.uiEvents.collectLatest {
        handleUiEvent(it)
    }
}
