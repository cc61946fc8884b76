/*
 * Shows each alert message from the shared view model, after throttleFirst(1000L), in the
 * fragment's simple alert.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.android.extensions.throttleFirst
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun collectPickerAlerts(fragment: PickerGridFragment) {
    fragment.sharedViewModel.alertMessage.throttleFirst(1000L).collect(object : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // A message arriving while an alert is showing is dropped, not queued.
            if (fragment.simpleAlert.isShowing().not()) {
                fragment.simpleAlert.show(fragment.requireContext(), value)
            }
        }
    })
}
