/*
 * Two-argument callback that starts the fragment's takeVideoLauncher with the given Uri as input;
 * the outcome arrives through that launcher, not here.
 */
package co.valmetro.evlera.ui.picker.grid

import android.net.Uri
import co.valmetro.evlera.ui.picker.grid.base.CameraUtil

internal class VideoCameraClickHandler(private val fragment: PickerGridFragment) :
    (Uri, CameraUtil.Type) -> Unit {

    override fun invoke(uri: Uri, type: CameraUtil.Type) {
        handleCameraUri(uri, type)
    }

    private fun handleCameraUri(uri: Uri, type: CameraUtil.Type) {
        fragment.takeVideoLauncher.launch(uri)
    }
}
