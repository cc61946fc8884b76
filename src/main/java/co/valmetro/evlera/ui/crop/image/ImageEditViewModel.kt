/*
 * Compresses an image file on a background thread and hands the resulting Uri to the UI as a
 * one-shot event, with a busy flag that turns away overlapping saves. saveBitmap raises
 * progressState, runs compressToUri on its own IO scope, then on the main thread emits
 * SuccessThenCrop or SuccessThenFinish and lowers the flag. Errors are logged and only lower the
 * flag.
 */
package co.valmetro.evlera.ui.crop.image

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.util.image.ImageEditor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger as Logger3

@HiltViewModel
class ImageEditViewModel @Inject constructor(
    private val logger: Logger3,
    private val imageEditUtil: ImageEditor,
) : ViewModel() {

    val _uiEvents = MutableSharedFlow<UiEvent>()
    val progressState = MutableStateFlow(false)
    /**
     * Kept apart from viewModelScope so compression runs on IO; SupervisorJob stops one failed
     * save from cancelling later ones, and onCleared cancels the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    fun saveBitmap(edited: Boolean, filePath: String?, rotation: Int) {
        // A call made while a save is running is ignored.
        if (progressState.value) return

        setProgressState(true)

        val errorHandler = CoroutineExceptionHandler { _, exception ->
            logger.error("errorHandler", exception)
            setProgressState(false)
        }

        scope.launch(errorHandler) {
            val uri = imageEditUtil
                .compressToUri(filePath, rotation)

            // MAIN Thread
            withContext(Dispatchers.Main) {
                // A null Uri sends no event, but the flag below is still cleared.
                uri?.let {
                    if (edited) {
                        emitUiEvent(UiEvent.SuccessThenCrop(it))
                    } else {
                        emitUiEvent(UiEvent.SuccessThenFinish(it))
                    }
                }
                setProgressState(false)
            }
        }
    }

    private fun emitUiEvent(event: UiEvent): Job =
        viewModelScope.launch { _uiEvents.emit(event) }

    private fun setProgressState(value: Boolean): Job =
        viewModelScope.launch { progressState.emit(value) }

    sealed class UiEvent {
        data class SuccessThenFinish(val uri: Uri) : UiEvent()
        data class SuccessThenCrop(val uri: Uri) : UiEvent()
    }
}
