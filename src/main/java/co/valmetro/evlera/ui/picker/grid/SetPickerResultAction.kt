/*
 * Action that reports an empty media list as the picker result through the fragment's nav
 * controller.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.navigation.fragment.findNavController
import co.valmetro.evlera.ui.picker.entity.Media

internal class SetPickerResultAction(private val fragment: PickerGridFragment) : () -> Unit {
    override fun invoke() {
        // Null arguments fall back to request code 0, as getInt does for a missing key.
        fragment.setPickerResult(
            fragment.findNavController(),
            arrayListOf<Media>(),
            fragment.arguments?.getInt("requestCode") ?: 0
        )
    }
}
