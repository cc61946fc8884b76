/*
 * Sets the loading view VISIBLE when loading is true, otherwise GONE.
 */
package co.valmetro.evlera.ui.picker.grid

import androidx.core.view.isVisible

internal suspend fun invokeWithFlag(fragment: PickerGridFragment, loading: Boolean) {
    fragment.binding.loadingView.isVisible = loading
}
