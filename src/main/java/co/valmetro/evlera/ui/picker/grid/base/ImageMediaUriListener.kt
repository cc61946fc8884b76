/*
 * Adapts a Uri-only callback into the two-argument callback, tagging each Uri as
 * CameraUtil.Type.IMAGE.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.net.Uri

internal class ImageMediaUriListener(
    private val callback: (Uri, CameraUtil.Type) -> Unit
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        callback(uri, CameraUtil.Type.IMAGE)
    }
}
