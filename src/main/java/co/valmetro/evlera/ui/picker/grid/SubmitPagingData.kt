/*
 * Forwards media paging data to the fragment's adapter through its suspending submitData call.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.paging.PagingData
import co.valmetro.evlera.ui.picker.entity.Media

private suspend inline fun PickerDetailFragment.submitPagingData(data: PagingData<Media>) {
    adapter.submitData(data)
}
