/*
 * Passes the shared view model's shown messages through throttleFirst(1000L) and collects them
 * with a MessageCollector bound to this fragment.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.android.extensions.throttleFirst

private suspend inline fun PickerDetailFragment.collectAlertMessages() {
    pickerSharedViewModel.shownMessage.throttleFirst(1000L).collect(MessageCollector(this))
}
