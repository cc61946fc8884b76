/*
 * Turns picked media into compressed image URIs on a background IO scope and reports each outcome
 * to the screen as a one-shot UI event. navigateToCrop compresses one item, then asks the screen
 * to crop or finish. handleDone re-compresses only edited or rotated photos, then signals Back.
 * Both return early while progressState is true, set it before starting, and clear it on success
 * or in their error handler. The private scope is cancelled in onCleared.
 */
package co.valmetro.evlera.ui.picker.grid

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.util.image.ImageEditor
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Photo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import app.media.UriPathResolver
import media.edit.getEditedUri
import media.edit.hasEditInfo
import media.edit.hasRotation
import media.edit.setUriKeepingCrop

@HiltViewModel
internal class PickerDetailViewModel @Inject constructor(
  @ApplicationContext private val appContext: Context,
  savedStateHandle: SavedStateHandle,
  private val imageEditUtil: ImageEditor,
  private val logger: Logger,
) : ViewModel() {

  /**
   * One-shot outcomes the screen reacts to; the Success variants carry the compressed image URI.
   */
  sealed class UiEvent {
    object Close : UiEvent()
    object Back : UiEvent()
    data class SuccessThenCrop(val uri: Uri) : UiEvent()
    data class SuccessThenFinish(val uri: Uri) : UiEvent()
  }

  /**
   * Falls back to 0 when the saved state has no "selectedPosition" entry.
   */
  val selectedPosition: Int = savedStateHandle.get<Int>("selectedPosition") ?: 0
  /**
   * SupervisorJob keeps one failed job from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  var selectedMedia: Media? = null
    private set

  var inProgress = false

  /**
   * With no replay or buffer, an event emitted while nobody collects is dropped.
   */
  val uiEvents = MutableSharedFlow<UiEvent>()
  val progressState = MutableStateFlow(false)

  override fun onCleared() {
    super.onCleared()
    scope.cancel()
  }

  fun navigateToCrop(navigate: Boolean, media: Media, position: Int) {
    // Returns without doing anything while earlier work is still marked in progress.
    if (progressState.value) {
      return
    }
    setProgressState(true)
    val errorHandler = CoroutineExceptionHandler { _, throwable ->
      logger.error("handleCropNavigation errorHandler", throwable)
      setProgressState(false)
    }
    scope.launch(errorHandler) {
      val imageFilePath = UriPathResolver.resolve(appContext, media.uri)
      val resultUri = imageEditUtil.compressToUri(imageFilePath, position)
      withContext(Dispatchers.Main) {
        // A null result emits no event; progress is still cleared below.
        resultUri
          ?.let {
            if (navigate) {
              emitUiEvent(UiEvent.SuccessThenCrop(resultUri))
            } else {
              emitUiEvent(UiEvent.SuccessThenFinish(resultUri))
            }
          }
        setProgressState(false)
      }
    }
  }

  fun handleDone(mediaList: ArrayList<Media>) {
    if (progressState.value) {
      return
    }
    setProgressState(true)
    val errorHandler = CoroutineExceptionHandler { _, throwable ->
      logger.error("handleDone errorHandler", throwable)
      setProgressState(false)
      // On failure the screen gets Close rather than Back.
      emitUiEvent(UiEvent.Close)
    }
    scope.launch(errorHandler) {
      // Non-Photo items and unedited photos are left as they are; an empty list goes straight to
      // Back.
      mediaList.filterIsInstance<Photo>().filter { it.hasEditInfo() || it.hasRotation() }.forEach { photo ->
        val uri = photo.getEditedUri()
        val imageFilePath = UriPathResolver.resolve(appContext, uri)
        // Missing metadata uses 0 degrees; a null result leaves the photo's URI unchanged.
        imageEditUtil.compressToUri(imageFilePath, photo.metadata?.degrees ?: 0)?.let { newUri ->
          photo.setUriKeepingCrop(newUri)
        }
      }
      setProgressState(false)
      emitUiEvent(UiEvent.Back)
    }
  }

  fun setSelectedMedia(media: Media) {
    selectedMedia = media
  }

  /**
   * Updates progressState from a viewModelScope coroutine, so calls from IO work return at once.
   */
  private fun setProgressState(value: Boolean) = viewModelScope.launch {
    progressState.emit(value)
  }

  private fun emitUiEvent(event: UiEvent) = viewModelScope.launch {
    uiEvents.emit(event)
  }
}
