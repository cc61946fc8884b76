/*
 * Feeds paged media to the grid adapter once the shared view model reports media can load; false
 * values and a null paging flow do nothing.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectLoadingState(fragment: PickerGridFragment) {
    fragment.sharedViewModel.canLoadMedia.collect(object : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            emitLoading(value)
        }

        private suspend fun emitLoading(loading: Boolean) {
            if (loading) {
                // Emit suspends here, so later canLoadMedia values wait until this collection
                // ends.
                fragment.sharedViewModel.mediaPagingData?.collectLatest {
                    fragment.adapter.submitData(it)
                }
            }
        }
    })
}
