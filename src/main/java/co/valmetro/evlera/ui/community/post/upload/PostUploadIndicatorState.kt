/*
 * Tracks the upload of one posting for Compose UI by filtering the global posting events down to
 * the tracked posting and turning them into observable state. Construction launches two collectors
 * in viewModelScope after syncing preview media: one for posting events and one for progress
 * throttling. Progress values pass through a private flow whose collector updates the visible
 * progress at most every 300 ms. The exceptions are the first non-zero value and 100. startUpload
 * and clearPosting swap the tracked posting, and success and failure are also emitted as one-off
 * signals.
 */
package co.valmetro.evlera.ui.community.post.upload

import androidx.compose.runtime.mutableStateOf
import co.valmetro.evlera.base.model.community.post.bundle.PostingObject
import app.community.action.GlobalEventBus
import app.community.action.PostingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PostUploadIndicatorState(
    var postingObject: PostingObject = PostingObject(),
    private val globalEvent: GlobalEventBus,
    private val viewModelScope: CoroutineScope,
    val postMode: Boolean = false
) {

    val uploading = mutableStateOf(false)

    val isUploading: Boolean
        get() = uploading.value

    val uploadState = mutableStateOf(PostUploadState.NONE)

    val progress = mutableStateOf(0f)

    val videoUrl = mutableStateOf<String?>(null)

    val videoFromStorage = mutableStateOf(false)

    val photoUrl = mutableStateOf<String?>(null)

    val photoFromStorage = mutableStateOf(false)

    var errorMessage: String? = null

    private val progressFlow = MutableStateFlow(0)
    val successSignal = MutableSharedFlow<Boolean>()
    var failureSignal = MutableSharedFlow<Unit>()
    var lastUpdateTime = 0L

    /**
     * Preview media is synced before the collectors start, so the UI shows the constructor's
     * posting immediately; both collectors run until viewModelScope is cancelled.
     */
    init {
        syncPreviewMedia()
        observePostEvents()
        observeProgressThrottle()
    }

    fun startUpload(postingObject: PostingObject) {
        uploading.value = true
        this.postingObject = postingObject
        syncPreviewMedia()
    }

    /**
     * Clears only the status fields; the uploading flag and the tracked posting stay as they are.
     */
    fun resetUploadState() {
        uploadState.value = PostUploadState.NONE
        progress.value = 0f
        progressFlow.value = 0
        errorMessage = null
    }

    fun clearPosting() {
        uploading.value = false
        postingObject = PostingObject()
        resetUploadState()
    }

    /**
     * Only the first video and first photo are used; if the posting has none, the previous preview
     * values are kept.
     */
    fun syncPreviewMedia() {
        postingObject.videos?.values?.firstOrNull()?.let { video ->
            videoUrl.value = video.url
            videoFromStorage.value = video.isFromStorage
        }
        postingObject.photos?.values?.firstOrNull()?.let { photo ->
            photoUrl.value = photo.url
            photoFromStorage.value = photo.isFromStorage
        }
    }

    private fun emitProgressEvent(newProgress: Int) = viewModelScope.launch {
        progressFlow.emit(newProgress)
    }

    fun observePostEvents() = viewModelScope.launch {
        globalEvent.postingEvents.collect { value ->
            // Only react to events for the posting this indicator tracks
            val matches = if (postMode) {
                postingObject.postId == value.postingObject.postId
            } else {
                postingObject.notificationId == value.postingObject.notificationId
            }
            if (!matches) return@collect

            when (value) {
                is PostingEvent.OnGoing -> {
                    if (uploadState.value != PostUploadState.PROGRESS) {
                        uploadState.value = PostUploadState.PROGRESS
                    }
                }

                is PostingEvent.OnProgress -> {
                    // A late progress event after an error is dropped so the FAILED state is not
                    // overwritten.
                    if (uploadState.value == PostUploadState.FAILED) return@collect

                    if (uploadState.value != PostUploadState.PROGRESS) {
                        uploadState.value = PostUploadState.PROGRESS
                    }
                    // Only increases are forwarded, so a lower value arriving out of order never
                    // moves the bar backwards.
                    if (progressFlow.value < value.progress) {
                        emitProgressEvent(value.progress)
                    }
                }

                is PostingEvent.OnSuccess -> {
                    uploadState.value = PostUploadState.SUCCESS
                    progress.value = 100f
                    successSignal.emit(true)
                }

                is PostingEvent.OnCancel -> {
                    uploadState.value = PostUploadState.CANCELED
                }

                is PostingEvent.OnError -> {
                    errorMessage = value.message
                    uploadState.value = PostUploadState.FAILED
                    // failureSignal fires only in postMode; otherwise callers must observe
                    // uploadState.
                    if (postMode)
                        failureSignal.emit(Unit)
                }

                else -> {}
            }
        }
    }

    fun observeProgressThrottle() = viewModelScope.launch {
        progressFlow.collect { value ->
            val now = System.currentTimeMillis()
            // Example: last update at 1000 ms, a value of 40 arriving at 1200 ms is skipped, but
            // one at 1301 ms is applied; a first non-zero value or 100 is always applied.
            val shouldUpdate = now > lastUpdateTime + THROTTLE_INTERVAL_MS ||
                    progress.value == 0f && value > 0 ||
                    value == 100

            if (shouldUpdate) {
                lastUpdateTime = now
                progress.value = value.toFloat()
            }
        }
    }

    companion object {
        const val THROTTLE_INTERVAL_MS: Long = 300L
    }
}
