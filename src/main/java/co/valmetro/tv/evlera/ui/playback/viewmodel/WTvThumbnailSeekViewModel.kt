package co.valmetro.tv.evlera.ui.playback.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playback3.ThumbnailImageInfo
import app.playback3.TimeBarScrubbingInfo
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.model.media.PlayInfoSpriteModel
import co.valmetro.evlera.domain.playback.PlaybackTimeUseCase
import co.valmetro.evlera.domain.playback.SeekThumbnailTimeParameters
import co.valmetro.evlera.ui.playback.common.compose.placeholderBitmap
import co.valmetro.evlera.ui.playback.common.model.ThumbnailSeekType
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The seek thumbnail over the TV player's time bar: follows the shared playback context's sprite,
 * live thumbnails and scrubbing position, and gives the frame to show and the seek time text.
 */
@HiltViewModel
class WTvThumbnailSeekViewModel @Inject constructor(
    val playbackState: WTvPlaybackContext,
    private val playbackTimeUseCase: PlaybackTimeUseCase,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val logger: Logger
) : ViewModel() {
    var spriteModel: PlayInfoSpriteModel = PlayInfoSpriteModel.Empty
    var seekType: ThumbnailSeekType = ThumbnailSeekType.TYPE_NONE
    val isSpriteAvailable = MutableStateFlow(false)
    val isLiveThumbnailReady = MutableStateFlow(false)
    val isSeekVisible = MutableStateFlow(false)
    val thumbnailInfo = MutableStateFlow(ThumbnailImageInfo())
    private val label = MutableStateFlow("")
    val labelFlow = label.asStateFlow()
    // The sprite sheet the VOD thumbnail is cut from (none yet: the placeholder, drawn as nothing)
    private val bitmap = MutableStateFlow(placeholderBitmap)
    val bitmapFlow = bitmap.asStateFlow()

    init {
        viewModelScope.launch {
            playbackState.sprite.collect {
                spriteModel = it
                isSpriteAvailable.value = it != PlayInfoSpriteModel.Empty
                refreshThumbnail()
            }
        }
        viewModelScope.launch {
            playbackState.thumbnails.collect {
                isLiveThumbnailReady.value = it.isNotEmpty()
                refreshThumbnail()
            }
        }
        viewModelScope.launch {
            playbackState.mediaInfo.collect {
                handleScrubbing(it)
                applySeekInfo(it)
            }
        }
    }

    /**
     * Loads the sprite sheet of [url] (the scrubbing thumbnail's URL); a failed load keeps the last.
     */
    suspend fun loadThumbnail(context: Context, url: String) {
        withContext(dispatcher) { thumbnailBitmap(context, url) }?.let { bitmap.value = it }
    }

    /**
     * VOD seeks over the sprite, a live stream over its live thumbnails (time machine); without
     * either nothing is shown.
     */
    fun refreshThumbnail() {
        seekType = when {
            !playbackState.isLive() && isSpriteAvailable.value -> ThumbnailSeekType.TYPE_VOD
            playbackState.isLive() && isLiveThumbnailReady.value -> ThumbnailSeekType.TYPE_TIME_MACHINE
            else -> ThumbnailSeekType.TYPE_NONE
        }
        isSeekVisible.value = seekType != ThumbnailSeekType.TYPE_NONE
        thumbnailInfo.value = thumbnailInfo.value.copy(thumbnailType = seekType)
    }

    /**
     * Places the thumbnail above the scrubber, sized as the sprite's frames.
     */
    fun handleScrubbing(info: TimeBarScrubbingInfo) {
        val width = spriteModel.thumbnailWidth
        thumbnailInfo.value = thumbnailInfo.value.copy(
            thumbnailWidth = width,
            thumbnailHeight = spriteModel.thumbnailHeight,
            thumbnailX = info.timeBarLeft + info.scrubberX - width / 2f,
            thumbnailUrl = spriteModel.source,
            second = info.getSeekSeconds(),
            isPositive = info.seekingTime >= info.seekStartTime,
            thumbnailType = seekType,
        )
    }

    /**
     * The seek time text: the position for a VOD, the time behind the live edge for time machine.
     */
    suspend fun applySeekInfo(info: TimeBarScrubbingInfo) {
        val isTimeMachine = seekType == ThumbnailSeekType.TYPE_TIME_MACHINE
        runCatching {
            playbackTimeUseCase(SeekThumbnailTimeParameters(info.seekingTime, info.maxDuration, isTimeMachine, info.maxDuration))
        }.onSuccess { label.value = it }
            .onFailure { logger.error("applySeekInfo", it) }
    }
}
