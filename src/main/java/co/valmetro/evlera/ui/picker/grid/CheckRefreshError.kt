/*
 * Checks whether the refresh state in the given paging load states is an error.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

private inline fun PickerDetailFragment.checkRefreshError(loadStates: CombinedLoadStates) {
    val isRefreshError = loadStates.refresh is LoadState.Error
}
