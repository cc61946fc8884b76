/*
 * Emits the configured photo or video limit alert through the model's shownMessage flow, choosing
 * by the media's type and staying silent when the matching message is empty.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.ui.picker.entity.Media
import media.edit.isPhoto
import media.edit.isVideo

suspend fun emitMaxCountReachedMessage(selectedMedia: Media, model: PickerSharedViewModel) {
    if (selectedMedia.isPhoto && model.config.maxImageSelectAlertMessage.isNotEmpty()) {
        model.shownMessage.emit(model.config.maxImageSelectAlertMessage)
    } else if (selectedMedia.isVideo && model.config.maxVideoSelectAlertMessage.isNotEmpty()) {
        model.shownMessage.emit(model.config.maxVideoSelectAlertMessage)
    }
}
