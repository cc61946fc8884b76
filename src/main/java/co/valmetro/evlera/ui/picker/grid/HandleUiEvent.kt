/*
 * Maps each view model UI event to a fragment action: URI events go to the navigator, and Close
 * and Back both navigate up.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.navigation.fragment.findNavController

internal inline fun PickerDetailFragment.handleUiEvent(event: PickerDetailViewModel.UiEvent) {
    when (event) {
        is PickerDetailViewModel.UiEvent.NavigateToUri -> {
            // The navigator takes the URI in its string form.
            navigator.navigateToUri(event.uri.toString())
        }
        is PickerDetailViewModel.UiEvent.ShowToast -> {
        }
        PickerDetailViewModel.UiEvent.Close -> {
            findNavController().navigateUp()
        }
        PickerDetailViewModel.UiEvent.Back -> {
            findNavController().navigateUp()
        }
    }
}
