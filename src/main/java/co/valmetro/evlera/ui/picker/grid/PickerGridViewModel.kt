/*
 * Backs the media picker grid: it reads the picker configuration and previous page id from the
 * saved state, answers which picker type is active, and runs the finish step. handleDone shrinks
 * large unedited photos on a background scope, while progressState marks the work as running and
 * blocks repeat calls. Results reach the UI as one-shot UiEvent values. Flow updates are sent from
 * viewModelScope, not from the IO scope.
 */
package co.valmetro.evlera.ui.picker.grid

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.util.image.ImageEditor
import co.valmetro.evlera.base.model.picker.PickerConfig
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Photo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import media.edit.hasEditInfo
import media.edit.setUriKeepingCrop
import co.valmetro.evlera.base.android.util.Logger as Logger3

/**
 * picker grid view model
 */
@HiltViewModel
class PickerGridViewModel @Inject constructor(
    private val imageEditUtil: ImageEditor,
    private val logger: Logger3,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Held only in memory, not in savedStateHandle, so it is lost if the process is recreated.
     */
    var previewMedia: Media? = null

    /**
     * Falls back to a default PickerConfig when the key is absent, so the picker-type checks below
     * never see null.
     */
    val pickerConfig: PickerConfig = savedStateHandle.get<PickerConfig>(PICKER_CONFIG) ?: PickerConfig()
    val previousPageId: String? = savedStateHandle.get<String>(PREVIOUS_PAGE_ID)

    /**
     * The SupervisorJob keeps the scope usable after one handleDone run fails; since it is not
     * viewModelScope, onCleared must cancel it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val uiEvents = MutableSharedFlow<UiEvent>()
    val progressState = MutableStateFlow(false)

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    // resize oversized unedited photos, then report done
    fun handleDone(pickedMedia: ArrayList<Media>) {
        // Ignores repeat calls while a previous run is still marked in progress.
        if (progressState.value) return
        setProgressState(true)
        // Resets progress and reports an error, so a failed resize does not leave the UI stuck in
        // progress.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            logger.error("handleDone errorHandler", exception)
            setProgressState(false)
            emitUiEvent(UiEvent.ErrorEvent)
        }
        scope.launch(errorHandler) {
            
            // Only photos are checked; other media pass through unchanged.
            val photos = pickedMedia.filterIsInstance<Photo>()
            
            // The size test is strictly greater, so a photo exactly at MAX_IMAGE_SIZE is not
            // resized; if resizeFromUri returns null, the photo keeps its old uri.
            photos.filter { !it.hasEditInfo() && it.size > MAX_IMAGE_SIZE }.forEach {
                imageEditUtil.resizeFromUri(it.uri)?.let { file ->
                    val uri = Uri.fromFile(file)
                    it.setUriKeepingCrop(uri)
                }
            }
            
            setProgressState(false)
            emitUiEvent(UiEvent.DoneEvent)
        }
    }

    /**
     * Both helpers emit from viewModelScope, so the IO coroutine never emits into the flows
     * itself.
     */
    private fun emitUiEvent(uiEvent: UiEvent) = viewModelScope.launch { uiEvents.emit(uiEvent) }

    private fun setProgressState(state: Boolean) = viewModelScope.launch { progressState.emit(state) }

    /**
     * is fan letter picker
     */
    fun isFanLetterPicker(): Boolean {
        return pickerConfig.pickerType == PickerType.FAN_LETTER
    }

    /**
     * is moment template picker
     *
     */
    fun isMomentTemplatePicker(): Boolean {
        return pickerConfig.pickerType == PickerType.MOMENT_TEMPLATE
    }

    /**
     * is profile template picker
     */
    fun isPickerVisibleOnly(): Boolean {
        return pickerConfig.pickerType == PickerType.PROFILE_TEMPLATE
    }

    /**
     * ui event
     */
    sealed class UiEvent {
        object ErrorEvent : UiEvent()
        object DoneEvent : UiEvent()
    }

    companion object {
        private const val PICKER_CONFIG = "pickerConfig"
        private const val PREVIOUS_PAGE_ID = "previousPageId"
        /**
         * Compared with Photo.size in handleDone.
         */
        private const val MAX_IMAGE_SIZE = 10485760L
    }
}
