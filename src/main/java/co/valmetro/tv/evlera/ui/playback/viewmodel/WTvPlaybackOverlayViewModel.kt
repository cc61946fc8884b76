/*
 * Builds the playback overlay's UI state from the shared playback context. Media info, control
 * flags, video options and the error are combined into overlayState, while the scrubber's animated
 * position and the player state feed timeBarState. A seek through onSeek records scrubbing info,
 * moves the time bar to the target and sends a pulse that marks the context seeking and shows the
 * overlay. The overlay's visibility is set only by the init loop that follows overlayTimer's
 * counter, so showOverlay and hideOverlay work by resetting that counter.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import co.valmetro.tv.evlera.navigation.NavParams
import co.valmetro.tv.evlera.navigation.getCurrentRoute
import co.valmetro.tv.evlera.navigation.navigateToCommunity
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.tv.evlera.ui.playback.component.PlayerOptionType
import co.valmetro.evlera.base.android.extensions.stateInWithValue
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.player.exceptions.PlaybackEmptyException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.ui.playback.common.util.AnimatedLongFlow
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.MediaText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import co.valmetro.evlera.base.android.util.Logger
import app.playback.MediaInfo2
import app.playback.PlaybackOverlayState
import app.playback.TimeBarState
import app.playback.WTvVideo
import app.playback.WTvVideoOptionState
import app.playback.WTvVideoOptionSubtitle
import co.valmetro.tv.evlera.ui.playback.model.WTvPlayerUiResolution
import app.playback.WTvVideoState
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import app.playback3.PlaybackPosition
import app.playback3.TimeBarScrubbingInfo
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import timebar.TimeBarTextParams
import timebar.TimeBarTextUseCase

/**
 * The opt-in covers flatMapLatest and transformLatest, which the seek-pulse pipeline in init uses.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class WTvPlaybackOverlayViewModel @Inject constructor(
    private val logger: Logger,
    internal val playbackContext: WTvPlaybackContext,
    private val timeTextUseCase: TimeBarTextUseCase,
    @WTvPreferenceStorage private val prefStorage: PreferenceStorage,
    val overlayTimer: PlaybackCounter,
) : ViewModel() {
    val video: StateFlow<WTvVideo> = playbackContext.video
    /**
     * Reads false until the video emits; its value becomes positionShort on the time bar.
     */
    private val isPreviewFlow = playbackContext.video.map { it.isPreview }
        .stateInWithValue(viewModelScope, initialValue = false)
    private val infoArgsFlow = video.map { it.mediaInfo }
        .stateInWithValue(viewModelScope, initialValue = MediaInfo2.EMPTY)
    /**
     * Any of the four sources emitting yields a fresh copy, so thumbnails, sprite and loading
     * always reflect the context rather than the media info's own fields.
     */
    private val infoFlow = combine(
        infoArgsFlow,
        playbackContext.thumbnails,
        playbackContext.sprite,
        playbackContext.isLoading,
    ) { info, thumbnail, sprite, isLoading ->
        info.copy(thumbnails = thumbnail, sprite = sprite, isLoading = isLoading)
    }.stateInWithValue(viewModelScope, initialValue = MediaInfo2.EMPTY)

    /**
     * Receives one Unit per onSeek call; with no replay, a pulse is seen only by a collector
     * already subscribed.
     */
    private val _overlayVisibilityFlow = MutableSharedFlow<Unit>()
    /**
     * The default value means no seek is in progress; while it differs, player progress is kept
     * off the time bar.
     */
    private val timeBarScrubbingInfoFlow = MutableStateFlow(TimeBarScrubbingInfo.getDefault())
    private val timeBarScrubber = AnimatedLongFlow()
    /**
     * Each animated value replaces only currentPosition in the context's live position, so
     * duration still comes from the player.
     */
    private val timeBarScrubbingPlayerStateFlow = timeBarScrubber
        .map { playbackContext.position.value.copy(currentPosition = it) }
        .stateInWithValue(viewModelScope, initialValue = PlaybackPosition())
    /**
     * IDLE is dropped, so this emits nothing until the player first leaves IDLE.
     */
    private val bufferingFlow = playbackContext.playerState
        .filter { it != PrismPlayer.State.IDLE }
        .map { it == PrismPlayer.State.PLAYING }
    /**
     * Combine waits for every source, so the options stay EMPTY until bufferingFlow emits, even
     * though its value is not used below.
     */
    private val videoOptionsFlow = combine(
        bufferingFlow,
        playbackContext.trackGroups.map { it.isNotEmpty() },
        merge(
            playbackContext.tracks,
            prefStorage.getStringAsync(PreferenceKeys.settingCaptionLanguage.key.name, "")
        ).map { hasPreferredTrack(playbackContext.tracks.value) },
        playbackContext.tracks.map { it.isNotEmpty() },
        prefStorage.getIntAsync(PreferenceKeys.settingResolution.key.name, 0),
    ) { isPlaying, hasQualities, hasSubtitle, hasSubtitles, qualityId ->
        WTvVideoOptionState(subtitle = WTvVideoOptionSubtitle(hasSubtitles, hasSubtitle),
            resolution = if (hasQualities) WTvPlayerUiResolution.fromResolution(qualityId) else WTvPlayerUiResolution.RES_NONE)
    }.stateInWithValue(viewModelScope, initialValue = WTvVideoOptionState.EMPTY)

    /**
     * Its visible flag is written only by the counter loop in init; selectedOption is set by
     * onPlayerOptionClicked.
     */
    internal val _overlayVisibilityState: MutableStateFlow<PlaybackOverlayState> = MutableStateFlow(PlaybackOverlayState.EMPTY)

    /**
     * Holds the playing and buffering flags; several collectors update it and each new post resets
     * it to EMPTY.
     */
    internal val playerControlStateFlow = MutableStateFlow(WTvVideoState.EMPTY)
    /**
     * isEmptyPlayback is recomputed on every emission, so it follows both the overlay's visibility
     * and the current error.
     */
    val overlayState: StateFlow<PlaybackOverlayState> = combine(
        _overlayVisibilityState,
        infoFlow,
        playerControlStateFlow,
        videoOptionsFlow,
        playbackContext.error,
    ) { overlay, info, videoState, videoOptionState, error ->
        overlay.copy(
            mediaInfo = info,
            videoState = videoState,
            videoOptionState = videoOptionState,
            isEmptyPlayback = isEmptyPlaybackState(overlay, info, error)
        )
    }.stateInWithValue(viewModelScope, initialValue = _overlayVisibilityState.value)

    val timeBarState: StateFlow<TimeBarState> =
        combine(
            merge(timeBarScrubbingPlayerStateFlow, playbackContext.playerState)
                .map { createTimeBarState(timeBarScrubbingPlayerStateFlow.value, playbackContext.playerState.value) },
            overlayState,
            isPreviewFlow,
        ) { model, overlay, isPreview ->
            model.copy(
                visible = shouldShowControls(overlay.videoState.controllerVisible, overlay.mediaInfo.isLive),
                positionShort = isPreview
            )
        }
            .stateInWithValue(viewModelScope, initialValue = TimeBarState())

    init {
        // Player progress moves the scrubber only while no seek is recorded and the player is not
        // buffering.
        viewModelScope.launch {
            playbackContext.position
                .filterNot { timeBarScrubbingInfoFlow.value != TimeBarScrubbingInfo.getDefault() }
                .filterNot { playbackContext.playerState.value == PrismPlayer.State.BUFFERING }
                .collect { onTimeBarScrub(it) }
        }
        viewModelScope.launch {
            // Mirrors the player state into the playing flag; updateOverlayVisibility may set it
            // earlier, and this collector then confirms it.
            playbackContext.playerState.collect { state ->
                playerControlStateFlow.update { it.copy(playing = state == PrismPlayer.State.PLAYING) }
            }
        }
        viewModelScope.launch {
            // A shown overlay counts down one a second and hides at 0.
            overlayTimer.counter.collectLatest { count ->
                _overlayVisibilityState.update { it.copy(visible = count > 0) }
                // With collectLatest, a new count from showOverlay or hideOverlay cancels the
                // pending delay, so the countdown restarts instead of two countdowns running. For
                // example, 3 shows the overlay, then after about three seconds the count reaches 0
                // and it hides.
                if (count > 0) { delay(1000); overlayTimer.decrement() }
            }
        }
        viewModelScope.launch {
            // A post with a non-empty id snaps the time bar to 0 and clears any recorded seek; the
            // overlay is shown only when the post has a community.
            playbackContext.postFlow
                .filterNot { it.postId.isNullOrEmpty() }
                .onEach { timeBarScrubber.animateTo(0L, 0L) }
                .onEach { timeBarScrubbingInfoFlow.value = TimeBarScrubbingInfo.getDefault() }
                .filter { it.community != null }
                .collect { showOverlay() }
        }
        viewModelScope.launch {
            // Clears playing and buffering so flags from the previous post do not carry over.
            playbackContext.postFlow.collectLatest {
                playerControlStateFlow.value = WTvVideoState.EMPTY
            }
        }
        viewModelScope.launch {
            // Each seek shows the overlay and marks the context seeking (the seek thumbnail) until a
            // second after the last one; then the player's progress drives the time bar again.
            _overlayVisibilityFlow
                .flatMapLatest { flowOf(it) }
                .transformLatest { emitPulseOnChange(it) }
                .collect { seeking ->
                    playbackContext.setIsSeeking(seeking)
                    // Clearing the scrubbing info when seeking ends lets the position collector
                    // above drive the time bar again.
                    if (seeking) showOverlay() else timeBarScrubbingInfoFlow.value = TimeBarScrubbingInfo.getDefault()
                }
        }
        // The seek thumbnail (WTvThumbnailSeekViewModel) follows the recorded seek through the context
        viewModelScope.launch { timeBarScrubbingInfoFlow.collect { playbackContext.setMediaInfo(it) } }
        // Both launch further collectors, so they are called once here to start with the view
        // model.
        setTimeBarScrubbingInfo()
        setBufferingState()
    }

    /**
     * Reads the saved caption language again rather than using the emitted preference value; an
     * empty value means no preferred track.
     */
    private fun hasPreferredTrack(tracks: List<MediaText>): Boolean {
        val subtitle = PreferenceKeys.settingCaptionLanguage
        val savedTrack = prefStorage.getString(subtitle.key.name, subtitle.defaultValue) as String
        if (savedTrack.isEmpty()) return false
        // A track matches when either its locale or its language equals the saved value exactly.
        return tracks.any { it.locale == savedTrack || it.language == savedTrack }
    }

    fun openCommunityPost(post: Post, navController: NavController) {
        // Posts without a community do not navigate.
        val communityInfo = post.community ?: return
        with(navController) {
            val currentRoute = getCurrentRoute()
            // When a current route exists it is passed on with the flag set; otherwise the default
            // params are used.
            val navParams = if (currentRoute.isNullOrEmpty()) NavParams.default else NavParams(currentRoute, true)
            navigateToCommunity(communityInfo, navParams)
        }
    }

    /**
     * True plays and false pauses; the call is ignored while the player is idle, loaded, loading
     * or buffering.
     */
    fun updateOverlayVisibility(isVisible: Boolean) {
        with(playbackContext.playerState.value) {
            when (this) {
                PrismPlayer.State.IDLE -> return
                PrismPlayer.State.LOADED -> return
                PrismPlayer.State.LOADING -> return
                PrismPlayer.State.INITIAL_BUFFERING -> return
                PrismPlayer.State.BUFFERING -> return
                else -> {
                    if (isVisible) playbackContext.play() else playbackContext.pause()
                    // Sets the flag right away instead of waiting for the player state collector,
                    // then shows the overlay for the default timeout.
                    playerControlStateFlow.update { it.copy(playing = isVisible) }
                    showOverlay(DEFAULT_OVERLAY_TIMEOUT_SECONDS)
                }
            }
        }
    }

    fun onPlayerOptionClicked(type: PlayerOptionType): Job = viewModelScope.launch {
        _overlayVisibilityState.update { it.copy(selectedOption = type) }
    }

    /**
     * The target comes from the context's position, not from currentPosition, which only fills
     * timeBarLeft.
     */
    fun onSeek(forward: Boolean, currentPosition: Int, duration: Int, seekDirection: Int) {
        logger.debug("onSeek(), $forward")
        val prevState = playbackContext.position.value
        val direction = if (forward) 1 else -1
        // Example: backward from 5,000 ms gives -5,000 and is clamped to 0; forward from 55,000 ms
        // of 60,000 gives 65,000 and is clamped to 60,000.
        val position = (prevState.currentPosition + direction * 10.seconds.inWholeMilliseconds)
            .coerceIn(0L, prevState.duration)
        timeBarScrubbingInfoFlow.value = TimeBarScrubbingInfo(
            timeBarLeft = currentPosition,
            timeBarRight = duration,
            seekingTime = position,
            maxDuration = prevState.duration,
            seekStartTime = prevState.currentPosition,
            scrubberSize = seekDirection
        )
        // The time bar moves to the seek target (the player's progress is held off meanwhile)
        onTimeBarScrub(prevState.copy(currentPosition = position))
        // The player is moved by the unclamped 10-second step, while the time bar shows the
        // clamped target.
        playbackContext.seekBy(direction * 10.seconds.inWholeMilliseconds)
        viewModelScope.launch { _overlayVisibilityFlow.emit(Unit) }
    }

    internal fun onTimeBarScrub(position: PlaybackPosition) {
        // Example: duration 60,000 ms and position 59,500 ms leave 500 ms, under a second, so a
        // delay of 0 is passed instead of 500 ms.
        val shouldDelay = (position.duration - position.currentPosition) >= 1.seconds.inWholeMilliseconds
        val delay = if (shouldDelay) scrubDelayMillis else 0L
        timeBarScrubber.animateTo(position.currentPosition, delay)
    }

    private suspend fun createTimeBarState(progress: PlaybackPosition, state: PrismPlayer.State): TimeBarState {
        // the shown duration is capped to the context's duration, shifting the position by the cut part
        val duration =
            if (playbackContext.isLoading.value && progress.duration > playbackContext.duration.value) {
                val realDuration = progress.duration.coerceAtMost(playbackContext.duration.value)
                // Example: while loading, a progress of 50,000 of 100,000 ms against a context
                // duration of 90,000 ms is shown as 40,000 of 90,000.
                val currentPosition = progress.currentPosition - (progress.duration - playbackContext.duration.value)
                currentPosition to realDuration
            } else {
                progress.currentPosition to progress.duration
            }

        var currentPosition = duration.first
        val videoDuration = duration.second

        when (state) {
            // Idle shows the start and finished shows the end, whatever the progress reported.
            PrismPlayer.State.IDLE -> currentPosition = 0L
            PrismPlayer.State.FINISHED -> currentPosition = videoDuration
            else -> Unit
        }

        val currentTime = timeTextUseCase(TimeBarTextParams(currentPosition))
        val durationTime = timeTextUseCase(TimeBarTextParams(videoDuration))
        return TimeBarState(
            currentPosition = currentPosition,
            currentPositionText = currentTime,
            duration = videoDuration,
            durationText = durationTime
        )
    }

    private fun isEmptyPlaybackState(
        state: PlaybackOverlayState,
        info: MediaInfo2,
        exception: PlaybackException?
    ) = if (exception === PlaybackEmptyException) {
        // True only when the overlay is visible and the media is not live, or is time-machine.
        state.visible && (info.isLive.not() || info.isTimeMachine)
    } else {
        false
    }

    fun showOverlay(timeoutSeconds: Int = DEFAULT_OVERLAY_TIMEOUT_SECONDS) {
        // The counter is set from a coroutine, so the overlay appears after this returns, once the
        // init loop sees the new count.
        viewModelScope.launch { overlayTimer.setCounter(timeoutSeconds) }
    }

    /**
     * A count of 0 makes the init loop hide the overlay without starting a delay.
     */
    fun hideOverlay(): Job = viewModelScope.launch { overlayTimer.setCounter(0) }

    fun setBufferingState() {
        viewModelScope.launch {
            // Either source triggers a recheck of the current player state, so isBuffering's own
            // value is not used.
            merge(playbackContext.playerState, playbackContext.isBuffering)
                .map { playbackContext.playerState.value }
                .map { it == PrismPlayer.State.INITIAL_BUFFERING || it == PrismPlayer.State.BUFFERING }
                .map { isBuffering -> isBuffering && _overlayVisibilityState.value.visible.not() }
                .collectLatest { isBuffering ->
                    playerControlStateFlow.update { it.copy(buffering = isBuffering) }
                }
        }
    }

    fun setTimeBarScrubbingInfo() {
        viewModelScope.launch {
            // While a seek is recorded, seekStartTime follows the animated position; the default
            // is left unchanged so the position collector's filter in init keeps seeing no seek.
            timeBarScrubbingPlayerStateFlow.collect { position ->
                timeBarScrubbingInfoFlow.update { info ->
                    if (info == TimeBarScrubbingInfo.getDefault()) info
                    else info.copy(seekStartTime = position.currentPosition)
                }
            }
        }
    }

    private fun shouldShowControls(isControllerVisible: Boolean, isLive: Boolean): Boolean {
        // Live media never shows the time bar, even when the controller is visible.
        return isControllerVisible && isLive.not()
    }

    companion object {
        /**
         * Seconds passed to overlayTimer when the overlay is shown without an explicit timeout.
         */
        private const val DEFAULT_OVERLAY_TIMEOUT_SECONDS = 3
        /**
         * The delay passed to animateTo for scrubs that end a second or more before the end.
         */
        private val scrubDelayMillis = 500.milliseconds.inWholeMilliseconds
    }
}
