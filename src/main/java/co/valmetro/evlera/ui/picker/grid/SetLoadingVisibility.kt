/*
 * Shows the loading progress bar while loading and sets it to GONE otherwise, so it takes no
 * layout space.
 */
package co.valmetro.evlera.ui.picker.grid

import android.view.View

internal inline fun PickerDetailFragment.setLoadingVisibility(isLoading: Boolean) {
    binding!!.loadingProgressBar.visibility = when (isLoading) {
        true -> View.VISIBLE
        else -> View.GONE
    }
}
