package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.ui.picker.entity.Media
import media.isPhoto
import media.isVideo

/**
 * Nothing is emitted when the media is neither photo nor video, or when the matching alert message
 * is empty.
 */
suspend fun emitMaxCountReachedMessage(selectedMedia: Media, model: PickerSharedViewModel) {
    if (selectedMedia.isPhoto && model.config.maxImageSelectAlertMessage.isNotEmpty()) {
        model.bucketEvents.emit(model.config.maxImageSelectAlertMessage)
    } else if (selectedMedia.isVideo && model.config.maxVideoSelectAlertMessage.isNotEmpty()) {
        model.bucketEvents.emit(model.config.maxVideoSelectAlertMessage)
    }
}
