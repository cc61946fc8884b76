/*
 * Shows each collected message in the fragment's alert unless one is already showing, so messages
 * arriving meanwhile are dropped rather than queued.
 */
package co.valmetro.evlera.ui.picker.grid

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector(private val fragment: PickerDetailFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (!fragment.pickerSimpleAlert.isShowing) {
            fragment.pickerSimpleAlert.show(fragment.requireContext(), value)
        }
    }
}
