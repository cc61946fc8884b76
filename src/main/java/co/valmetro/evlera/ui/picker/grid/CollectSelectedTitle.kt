/*
 * Keeps the fragment's title in step with the shared selected bucket name.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.collectLatest

private suspend fun collectSelectedTitle(fragment: PickerGridFragment) {
    fragment.pickerSharedViewModel.selectedBucketName.collectLatest {
        fragment.updateSelectedTitle(it)
    }
}
