/*
 * Holds the media picker state that several screens share: the active config, the selected media,
 * the paging flows for media and albums, and the template image lists. init(config) comes first:
 * it stores the config, starts loading template images, builds the paging flows and emits the
 * "all" bucket name and then initializationDone. Selection changes go through addSelectedMedia and
 * removeSelectedMedia, which check the GIF size and count limits, update the insertion-ordered
 * map, republish selectedMediaOrder and recompute isVideoOrPhotoFull. The UI follows these through
 * observePickerState and reads user-facing messages from shownMessage.
 */
package co.valmetro.evlera.ui.picker.grid

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.model.picker.PickerConfig
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.data.MediaStoreRepository
import co.valmetro.evlera.ui.picker.entity.Album
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.MomentTemplate
import co.valmetro.evlera.ui.picker.entity.ProfileTemplate
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import media.edit.isGif
import media.edit.isPhoto
import media.edit.isVideo

@HiltViewModel
class PickerSharedViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    val savedStateHandle: SavedStateHandle,
    private val envApi: EnvApi
) : ViewModel() {

    val mediaStoreRepository = MediaStoreRepository(context)
    
    /**
     * Limit checks read this field on every call, so init changes the limits for later selections
     * but does not recheck media already selected.
     */
    var config = PickerConfig()

    var requestCounter = AtomicInteger(-1)
    private val _selectAllState = mutableStateOf(false)

    var currentBucketId = ""
    /**
     * Insertion order is selection order. Putting an id that is already present replaces its value
     * but keeps its original position.
     */
    private val selectedMedia = LinkedHashMap<Long, Media>()
    /**
     * Rebuilt by updateSelectedMediaOrder as zero-based positions. For example, select A, B, C and
     * then remove B to get {A:0, C:1}.
     */
    val selectedMediaOrder = MutableStateFlow<Map<Long, Int>>(LinkedHashMap()) // mediaId to order

    val selectedBucketName = MutableStateFlow("")
    /**
     * There is no replay, so a message emitted while nothing is collecting is lost.
     */
    val shownMessage = MutableSharedFlow<String>()

    // Exposed data flows
    var pagingDataFlow: Flow<PagingData<Media>>? = null
    var albumPagingDataFlow: Flow<PagingData<Album>>? = null
    val profileCoverImages = mutableStateListOf<ProfileTemplate>()
    val momentBgImages = mutableStateListOf<MomentTemplate>()

    val initializationDone = MutableStateFlow(false)

    val isVideoOrPhotoFull = MutableStateFlow(false)

    val momentTab = MutableStateFlow(MomentPickerTab.Gallery)

    val currentSelectedMedia: Media?
        get() {
            // Gives the earliest-selected media that is still selected.
            if (selectedMedia.isEmpty()) return null
            return selectedMedia.toList()[0].second
        }

    val currentSelectedMediaList: ArrayList<Media>
        get() {
            val list = ArrayList<Media>()
            // Builds a new list on each call, in the key order of selectedMediaOrder. Ids with no
            // entry in selectedMedia are skipped.
            if (selectedMediaOrder.value.isEmpty() || selectedMedia.isEmpty()) return list
            
            val orderedMediaIds = selectedMediaOrder.value.keys
            val mediaList = orderedMediaIds.mapNotNull { id -> selectedMedia[id] }
            list.addAll(mediaList)

            return list
        }

    val isProfileTemplate: Boolean get() = config.pickerType == PickerType.PROFILE_TEMPLATE
    val isMomentTemplate: Boolean get() = config.pickerType == PickerType.MOMENT_TEMPLATE
    val isFanLetter: Boolean get() = config.pickerType == PickerType.FAN_LETTER

    val isSelectAllChecked: Boolean get() = _selectAllState.value

    /**
     * A maxSelectCount of -1 switches to per-type limits. Any media that is not a photo is then
     * checked against the video limit.
     */
    fun isMaxCountReached(media: Media): Boolean {
        return if (config.maxSelectCount != -1) {
            isSelectCountFull()
        } else if (media.isPhoto) {
            isPhotoCountFull()
        } else {
            isVideoCountFull()
        }
    }

    fun isSelectCountFull(): Boolean = selectedMedia.size >= config.maxSelectCount

    fun isPhotoCountFull(): Boolean = selectedMedia.count { it.value.isPhoto } >= config.maxImageSelectCount

    fun isVideoCountFull(): Boolean = selectedMedia.count { it.value.isVideo } >= config.maxVideoSelectCount

    fun isGifSizeOver(media: Media, maxSize: Long): Boolean {
        // Falls back to 10 MB when no limit is configured
        val limit = if (maxSize <= 0L) 10485760L else maxSize
        return media.isGif && media.size > limit
    }

    /**
     * Runs until the caller's scope ends: each selection order goes to onSelect and then onRefresh,
     * each album name to onTitle and each moment tab to onMomentTabChanged.
     */
    suspend fun observePickerState(
        onSelect: (Map<Long, Int>) -> Unit,
        onTitle: (String) -> Unit,
        onRefresh: () -> Unit,
        onMomentTabChanged: (MomentPickerTab) -> Unit,
    ) = coroutineScope {
        // StateFlow delivers the current value first, so onSelect and onRefresh run once at start.
        // A new map equal to the old one does not emit again.
        launch { selectedMediaOrder.collect { onSelect(it); onRefresh() } }
        launch { selectedBucketName.collect { onTitle(it) } }
        launch { momentTab.collect { onMomentTabChanged(it) } }
    }

    fun setMomentTab(momentTab: MomentPickerTab) {
        this.momentTab.value = momentTab
    }

    fun isMediaSelected(media: Media): Boolean = selectedMedia.containsKey(media.id)

    /**
     * Returns the same zero-based position stored in selectedMediaOrder, or -1 when the media is
     * not selected. Each call copies the map to a list.
     */
    fun getSelectedMediaIndex(media: Media): Int {
        return selectedMedia.toList().indexOfFirst { (id, _) -> id == media.id }
    }

    fun setSelected(checked: Boolean, media: Media, reload: Boolean = false) {
        if (checked) {
            addSelectedMedia(media)
        } else {
            removeSelectedMedia(media)
        }
    }

    fun setSelectAllChecked(checked: Boolean) {
        _selectAllState.value = checked
    }

    /**
     * The GIF size check runs before the count check, so an oversized GIF at the count limit gets
     * only the GIF message. The full flag is recomputed even when the media is rejected.
     */
    fun addSelectedMedia(media: Media) {
        if (isGifSizeOver(media, config.maxGifSize)) {
            emitGifSizeOverMessage()
        } else if (isMaxCountReached(media)) {
            emitMaxCountReachedMessage(media)
        } else {
            selectedMedia[media.id] = media
            updateSelectedMediaOrder()
        }
        updateSelectFullFlag()
    }

    /**
     * Removing an id that is not selected produces a map equal to the current one, so observers
     * see no emission.
     */
    fun removeSelectedMedia(media: Media) {
        selectedMedia.remove(media.id)
        updateSelectedMediaOrder()
        updateSelectFullFlag()
    }

    fun toggleMediaSelection(media: Media) {
        val found = selectedMedia[media.id]
        if (found != null) {
            removeSelectedMedia(media)
        } else {
            addSelectedMedia(media)
        }
    }

    /**
     * pagingDataFlow is a plain var, so collectors must read it again to get the new bucket's
     * pages. The title is emitted on a coroutine, so it can arrive after this method returns.
     */
    fun updateCurrentBucketIfDifferent(bucketId: String, bucketDisplayName: String) {
        if (currentBucketId != bucketId) {
            currentBucketId = bucketId
            pagingDataFlow = mediaStoreRepository.getMedia(bucketId, config.pickerType, config.enableGif)
                .cachedIn(viewModelScope)
            viewModelScope.launch {
                selectedBucketName.emit(bucketDisplayName)
            }
        }
    }

    fun updateSelectFullFlag() {
        if (config.maxSelectCount != -1) {
            isVideoOrPhotoFull.value = isSelectCountFull()
        } else {
            // Under per-type limits, the picker counts as full only when the photo and video
            // limits are both reached.
            isVideoOrPhotoFull.value = isVideoCountFull() && isPhotoCountFull()
        }
    }

    fun init(config: PickerConfig) {
        this.config = config
        // The empty bucket id is passed to getMedia below. It also means any later non-empty
        // bucket id differs, so updateCurrentBucketIfDifferent rebuilds the flow.
        currentBucketId = ""
        if (isMomentTemplate) loadMomentBgImages() else if (isProfileTemplate) loadProfileCoverImages()
        
        // Profile templates build no paging flows, so both stay as they were before this call. The
        // current selection is not cleared here.
        if (!isProfileTemplate) {
            pagingDataFlow = mediaStoreRepository.getMedia(currentBucketId, config.pickerType, config.enableGif)
                .cachedIn(viewModelScope)
            albumPagingDataFlow = mediaStoreRepository.getAlbum(config.pickerType)
                .cachedIn(viewModelScope)
        }
        
        // The bucket name is set before initializationDone turns true, so observers that wait for
        // initialization already see the title.
        viewModelScope.launch {
            selectedBucketName.emit(context.getString(R.string.common_all))
            initializationDone.emit(true)
        }
    }

    /**
     * This does not recompute isVideoOrPhotoFull, so the flag stays stale until the next add or
     * remove.
     */
    fun clearSelectedMedia() {
        selectedMediaOrder.value = LinkedHashMap()
        selectedMedia.clear()
    }

    /**
     * If the size or count check rejects the media, the selection ends up empty.
     */
    fun selectOnlyThis(media: Media) {
        clearSelectedMedia()
        addSelectedMedia(media)
    }

    /**
     * A non-empty alert message in the config takes precedence over the default string resource.
     */
    fun emitGifSizeOverMessage() = viewModelScope.launch {
        if (config.maxGifSelectAlertMessage.isNotEmpty()) {
            shownMessage.emit(config.maxGifSelectAlertMessage)
        } else {
            shownMessage.emit(context.getString(R.string.writepost_img_tooheavy))
        }
    }

    /**
     * Media that is neither a photo nor a video produces no message. The fan letter and moment
     * template message has no count argument.
     */
    fun emitMaxCountReachedMessage(media: Media) = viewModelScope.launch {
        if (media.isPhoto) {
            when (config.pickerType) {
                PickerType.FAN_LETTER, PickerType.MOMENT_TEMPLATE -> shownMessage.emit(context.getString(R.string.writepost_img_max_fanletter_limit))
                PickerType.PROFILE_TEMPLATE -> shownMessage.emit(context.getString(R.string.writepost_img_max_profilephoto, config.maxImageSelectCount))
                else -> shownMessage.emit(context.getString(R.string.writepost_img_max_content, config.maxImageSelectCount))
            }
        } else if (media.isVideo) {
            shownMessage.emit(context.getString(R.string.writepost_video_max_content, config.maxVideoSelectCount))
        }
    }

    fun updateSelectedMediaOrder() {
        // Positions come from the iteration order of selectedMedia, and toMap keeps that order for
        // currentSelectedMediaList.
        selectedMediaOrder.value = selectedMedia.values.mapIndexed { index, item ->
            item.id to index
        }.toMap()
    }

    /**
     * Failures are swallowed by catch and leave the list unchanged. The isEmpty guard keeps the
     * first successful result, so repeated loads do not add duplicates. Template ids are list
     * indexes.
     */
    fun loadProfileCoverImages () = viewModelScope.launch {
        envApi.getProfileCoverImages()
            .executeToFlow()
            .map { it.getOrThrow().profileCoverImages.mapIndexed { i, url -> ProfileTemplate(i.toLong(), Uri.parse(url)) } }
            .catch { }
            .collect {
                if (profileCoverImages.isEmpty()) {
                    profileCoverImages.addAll(it)
                }
            }
    }

    /**
     * Works like loadProfileCoverImages. A failed or repeated load leaves any backgrounds already
     * loaded untouched.
     */
    fun loadMomentBgImages () = viewModelScope.launch {
        envApi.getMomentBackgroundImages()
            .executeToFlow()
            .map { it.getOrThrow().momentBackgroundImages.mapIndexed { i, url -> MomentTemplate(i.toLong(), Uri.parse(url)) } }
            .catch { }
            .collect {
                if (momentBgImages.isEmpty()) {
                    momentBgImages.addAll(it)
                }
            }
    }
}
