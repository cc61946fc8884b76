/*
 * Lists at most one camera entry. It is added at construction only when showCamera is true, and
 * otherwise the adapter starts empty.
 */
package co.valmetro.evlera.ui.picker.grid.base

import co.valmetro.evlera.ui.picker.databinding.ItemPickerCameraBinding

class CameraAdapter @javax.inject.Inject constructor(
    showCamera: Boolean,
    darkTheme: Boolean,
    listener: CameraItem.CameraItemListener
) : ItemAdapter<CameraItem, ItemPickerCameraBinding>() {

    init {
        if (showCamera) {
            items.add(CameraItem(darkTheme, listener))
        }
    }
}
