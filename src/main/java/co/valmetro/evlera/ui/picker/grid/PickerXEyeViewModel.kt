/*
 * Turns a picked image into a checked remote upload and exposes the outcome as Compose state.
 * requestXEye refuses to start while a run is active or the device is offline, then copies the
 * image's first frame to a local file, uploads it, and asks the repository whether the uploaded
 * URL passes a check. Every failure is routed through showError, which maps it to an error
 * UiState, while the loading flag covers the whole run. The output path passed to requestXEye can
 * come from createImageFilePath.
 */
package co.valmetro.evlera.ui.picker.grid

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.prefs.get
import co.valmetro.evlera.base.api.api.extensions.executeToResult
import co.valmetro.evlera.base.api.upload.PhotoUploader
import co.valmetro.evlera.base.model.photoinfra.UploadType
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.exception.NoNetworkException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.model.response.exception.isXEyeFilteredImage
import co.valmetro.evlera.common.ui.R
import co.valmetro.evlera.ui.picker.grid.util.XEyeImageUtil
import app.cache.CommunityKey
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger as Logger3
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.data.repository.UploadRepository

@HiltViewModel
class PickerXEyeViewModel @Inject constructor(
    private val logger: Logger3,
    private val xEyeImageUtil: XEyeImageUtil,
    private val photoUpload: PhotoUploader,
    private val repository: UploadRepository,
    private val preferenceStorage: PreferenceStorage,
    private val networkManager: NetworkManager,
) : ViewModel() {
    /**
     * Stays Initial until a request ends or reset is called; errors carry either server-supplied
     * text or a string resource id.
     */
    sealed class UiState {
        object Initial : UiState()
        data class ShowErrorMessage(val message: String) : UiState()
        data class ShowErrorRes(val resId: Int) : UiState()
        object Rejected : UiState()
        data class XEyeCheckSuccess(val result: FanLetterPickerResult) : UiState()
    }

    /**
     * Read once at construction, so a preference change made later is not seen by this instance.
     */
    val storedValue: Long = PreferenceKeys.fanLetterEntryCommunityId.get(preferenceStorage)
    private val _uiState: MutableState<UiState> = mutableStateOf(UiState.Initial)
    val uiState: State<UiState> = _uiState
    private val _loading: MutableState<Boolean> = mutableStateOf(false)
    val loading: State<Boolean> = _loading

    fun createImageFilePath(context: Context): String {
        // The millisecond timestamp gives each call a new file name; the xeye directory is not
        // created here.
        return "${context.filesDir.path}/xeye/image_${System.currentTimeMillis()}.png"
    }

    private fun showError(e: Throwable) {
        // Offline errors and filtered-image API errors map to fixed resources; any other exception
        // gets the generic resource.
        _uiState.value = when (e) {
            is NoNetworkException -> UiState.ShowErrorRes(R.string.error_network)
            is WApiException -> {
                if (e.isXEyeFilteredImage()) {
                    UiState.ShowErrorRes(R.string.error_xeye_filtered_image)
                } else {
                    // Uses the server's message when present; a null message falls back to the
                    // generic error.
                    e.message?.let { UiState.ShowErrorMessage(it) } ?: UiState.ShowErrorRes(R.string.error_common)
                }
            }
            else -> UiState.ShowErrorRes(R.string.error_common)
        }
    }

    fun requestXEye(
        uri: Uri,
        outputPath: String,
    ): Job = viewModelScope.launch {
        // Ignore new requests while one is still running
        if (_loading.value) return@launch
        // Checked before loading is set, so an offline call only changes uiState and never shows
        // loading.
        if (!networkManager.isConnected) {
            showError(NoNetworkException())
            return@launch
        }
        // Set before any work; the finally block clears it on every exit, including the Rejected
        // early return and thrown exceptions.
        _loading.value = true
        try {
            val isRunning = xEyeImageUtil.copyFirstFrame(uri, outputPath)
            // A null result and a result with success false both count as rejection, and nothing
            // is uploaded.
            if (isRunning?.success != true) {
                _uiState.value = UiState.Rejected
                return@launch
            }
            val type = UploadType.FAN_LETTER_DRAFT
            // The same key and upload type are used for both the upload and the check, so they
            // refer to the same stored photo.
            val id = CommunityKey.instance.toCommunityKey(storedValue)
            val photo = photoUpload.requestUploadPhoto(
                outputPath,
                type,
                id
            )
            val call = repository.checkImageOk(
                type,
                id,
                photo.url
            )
            // localPath keeps the original picked URI, not the copied frame at outputPath.
            when (val result = call.executeToResult()) {
                is Result.Success -> _uiState.value =
                    UiState.XEyeCheckSuccess(
                        FanLetterPickerResult(
                            localPath = uri.toString(),
                            remoteUrl = photo.url,
                            width = photo.width,
                            height = photo.height
                        )
                    )
                is Result.Error -> showError(result.throwable)
            }
        } catch (e: Throwable) {
            // Exceptions from the copy, upload or network call are logged and then shown as errors
            // like API failures.
            logger.error("requestXEye", e)
            showError(e)
        } finally {
            _loading.value = false
        }
    }

    fun reset() {
        _uiState.value = UiState.Initial
    }
}
