/*
 * Drives a playback screen: a post id set through setVideoInfo is fetched as a video, its live or
 * VOD play info is fetched next, and the result becomes a view state that may first offer resuming
 * from a saved position before a player source is set on the shared playback context. Data flows
 * both ways with that context: fetched videos, media groups and errors are pushed into it, while
 * its player state, tracks, source and errors feed the screen state and option menus. Other chains
 * merge failures into one debounced error, load related posts, batch likes and refetch after a
 * played preview or a refresh.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import co.valmetro.tv.evlera.domain.GetLivePlayInfoUseCase
import co.valmetro.tv.evlera.domain.GetMediaPostInfoUseCase
import co.valmetro.tv.evlera.domain.GetVODPlayInfoUseCase
import co.valmetro.tv.evlera.domain.LikeLiveUseCase
import co.valmetro.tv.evlera.navigation.NavParams
import co.valmetro.tv.evlera.navigation.WTvCommonScreens
import co.valmetro.tv.evlera.navigation.navigateToPlayback
import co.valmetro.tv.evlera.ui.playback.R
import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext
import co.valmetro.tv.evlera.ui.playback.component.MenuItem
import co.valmetro.tv.evlera.ui.playback.component.WTvPlaybackOptionMenuState
import co.valmetro.tv.evlera.ui.playback.component.PlayerOptionType
import co.valmetro.tv.evlera.ui.playback.prismplayer.WTvVideoPlayerSource
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.android.extensions.stateInScope
import co.valmetro.evlera.base.android.extensions.stateInWithValue
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.api.api.extensions.post
import co.valmetro.evlera.base.api.api.extensions.products
import co.valmetro.evlera.base.model.media.LikeBody
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getCommunityId
import co.valmetro.evlera.base.model.community.post.hasPreview
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isUpcoming
import co.valmetro.tv.evlera.extension.videoId
import co.valmetro.tv.evlera.extension.videoThumbnailUrl
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WErrorTypeCode
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.domain.playback.GetMediaGroupUseCase
import co.valmetro.evlera.domain.playback.MediaGroupParameters
import co.valmetro.evlera.player.exceptions.EncodingException
import co.valmetro.evlera.player.exceptions.ExceedDeviceLimitException
import co.valmetro.evlera.player.exceptions.PlaybackEmptyException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.player.exceptions.PlaybackUnknownException
import co.valmetro.evlera.player.exceptions.UnauthorizedBroadcastException
import co.valmetro.evlera.player.exceptions.UpcomingException
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.MediaText
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import app.playback.PlayInfo2
import app.playback.WTvVideo
import app.playback.WTvVideoInfo
import playback.PlaybackState
import co.valmetro.tv.evlera.ui.playback.viewmodel.PlaybackState as PlaybackViewState
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.di.WTvPreferenceStorage
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
/**
 * Each flow below is built at construction; viewState, screenState and optionMenuFlow are what the
 * UI reads, and nothing is fetched until setVideoInfo gives a non-empty post id.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
@HiltViewModel
class WTvPlaybackViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val logger: Logger,
    val pc: WTvPlaybackContext,
    val getMediaPostInfoUseCase: GetMediaPostInfoUseCase,
    val getVODPlayInfoUseCase: GetVODPlayInfoUseCase,
    val getLivePlayInfoUseCase: GetLivePlayInfoUseCase,
    val postLiveLiveUseCase: LikeLiveUseCase,
    val watchedVideoManager: SyncScheduler,
    private val mediaGroupUseCase: GetMediaGroupUseCase,
    private val playerManager: VideoPlaybackController,
    @WTvPreferenceStorage val prefStorage: PreferenceStorage,
) : ViewModel() {

    /**
     * Set from outside through setRelatedLoading and cleared by openPost; combined with the media
     * group posts into relatedContentState.
     */
    private val relatedLoading = MutableStateFlow(false)

    /**
     * Each emission is one like tap, with count 1 from onPlayerOptionClicked; the init block sums
     * and sends them.
     */
    internal val likeEvents = MutableSharedFlow<LikeParameters>()

    /**
     * Set after each like send, then read and cleared by the next scanned tap, so that tap starts
     * a fresh total even for the same video.
     */
    private var likeSent = false

    /**
     * Emitted by refresh and by a source whose preview was played; _getVideoFlow refetches the
     * current post id on it and viewState drops back to Idle.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Only Buffering commands from the context's command stream pass through.
     */
    val commentEvents: Flow<PlaybackState.Buffering> = pc.commandFlow.filterIsInstance()

    /**
     * Holds the requested post id, video id, start position and whether the continue-watching
     * offer is settled; the post id drives fetching, the rest drives checkWatchedPosition and the
     * player source's position.
     */
    private val videoInfoState = MutableStateFlow(WTvVideoInfo.EMPTY)

    /**
     * Every play info result from getPlayInfoFlow is emitted here; replay 1 lets checkPlayInfo and
     * the init block's replayCache read the latest one.
     */
    private val playInfoRequests = MutableSharedFlow<Result<PlayInfo2>>(replay = 1)

    // Offers to continue from the saved position (the watched-video table's) until the user has confirmed it.
    private val checkWatchedPosition: Flow<PlaybackViewState> = videoInfoState
        .flatMapLatest { videoInfo ->
            val saved = if (videoInfo.continueWatchConfirmed) videoInfo.position else watchedVideoManager.measureDelay(videoInfo.videoId)
            // Example: a VOD with the flag unset and a saved 90000 maps to Prepare at 90000; after
            // updateVideoInfo with refresh false the flag is set, the stored 90000 is reused and
            // Success follows, so the source starts at 90000. With refresh true the position
            // becomes 0. Live posts resolve to 0 through getVodPosition.
            flowOf(getVodPosition(pc.video.value.post, saved))
        }
        .map { position ->
            // a confirmed (or refused) offer plays
            if (position > 0L && !videoInfoState.value.continueWatchConfirmed) PlaybackViewState.Prepare(videoInfoState.value.copy(position = position))
            else PlaybackViewState.Success(pc.video.value)
        }
        .onEach { state ->
            if (state is PlaybackViewState.Success && !videoInfoState.value.continueWatchConfirmed) {
                // An unsettled video with nothing to resume plays at once and is marked settled at
                // 0, which re-emits videoInfoState; the rerun yields Success again, and
                // viewState's distinctUntilChanged drops an equal repeat.
                videoInfoState.update { it.copy(position = 0L, continueWatchConfirmed = true) }
            }
        }

    /**
     * Fetches post info once per distinct non-empty post id, plus again for the current id on each
     * refresh event; flatMapConcat queues fetches instead of cancelling them. Successes carry the
     * stored position, 0 for live, and failures go through mapMediaError. Sharing it lets
     * checkVideoFlow, mediaGroupPosts, playingFlow and viewState consume one fetch stream.
     */
    private val _getVideoFlow: SharedFlow<Result<WTvVideo>> = merge(
        videoInfoState
            .filterNot { it.postId.isNullOrEmpty() }
            .distinctUntilChangedBy { it.postId }
            .map { it.postId.orEmpty() }
            .onEach { logger.debug("requestVideoInfo: $it") },
        refreshEvents.map { videoInfoState.value.postId.orEmpty() },
    )
        .filterNot { it.isEmpty() }
        .flatMapConcat { postId -> getMediaPostInfoUseCase(postId) }
        .map { result ->
            when (result) {
                is Result.Success -> Result.Success(
                    WTvVideo(result.data, position = getVodPosition(result.data, videoInfoState.value.position)),
                )

                is Result.Error -> mapMediaError(result, pc.currentSource, videoInfoState.value.postId.orEmpty())
            }
        }
        .stateInScope(viewModelScope, replay = 1)

    /**
     * Yields PlaybackEmptyException for a clean video and a mapped exception otherwise; a success
     * that carries a throwable counts as an error. For an error that is not a PlaybackException
     * its cause is mapped, so a null cause becomes PlaybackEmptyException.
     */
    private val checkVideoFlow: Flow<PlaybackException> = _getVideoFlow
        .map { result ->
            val error = (result as? Result.Success)?.data?.throwable
            if (error != null) Result.Error(error) else result
        }
        .flatMapConcat { result ->
            when (result) {
                is Result.Success -> flowOf(PlaybackEmptyException)
                is Result.Error -> mapToPlaybackException(
                    if (result.throwable is PlaybackException) result.throwable else result.throwable.cause,
                )
            }
        }

    /**
     * Same mapping for play info: an error carried inside PlayInfo2 and a failed request both
     * become a PlaybackException, starting from PlaybackEmptyException.
     */
    private val checkPlayInfo: StateFlow<PlaybackException> = playInfoRequests
        .flatMapConcat { result ->
            when (result) {
                is Result.Success -> {
                    val throwable = result.data.error
                    logger.info("checkPlayInfo throwable: $throwable")
                    if (throwable != null) {
                        mapToPlaybackException(if (throwable is PlaybackException) throwable else throwable.cause)
                    } else {
                        flowOf(PlaybackEmptyException)
                    }
                }

                is Result.Error -> {
                    logger.info("checkPlayInfo error throwable: ${result.throwable}")
                    mapToPlaybackException(
                        if (result.throwable is PlaybackException) result.throwable else result.throwable.cause,
                    )
                }
            }
        }
        .stateInWithValue(viewModelScope, initialValue = PlaybackEmptyException)

    /**
     * The fetch error wins and the play info error shows only when the fetch is clean:
     * EncodingException from the fetch with UpcomingException from play info gives
     * EncodingException. The combined value is written back to the context, and any non-empty
     * context error joins in; the 200 ms debounce keeps the last of a quick burst and
     * distinctUntilChanged drops repeats.
     */
    private val _errorType: StateFlow<PlaybackException> = merge(
        combine(checkVideoFlow, checkPlayInfo) { videoError, playInfoError ->
            if (videoError is PlaybackEmptyException) playInfoError else videoError
        }.onEach { pc.setPlaybackError(it) },
        pc.error.filterNot { it is PlaybackEmptyException },
    )
        .onStart { emit(PlaybackEmptyException) }
        .debounce(200L)
        .distinctUntilChanged()
        .stateInWithValue(viewModelScope, initialValue = PlaybackEmptyException)

    /**
     * Loads the media group for each successful video with a post id, in order; a failure becomes
     * the empty group rather than an error, and each result is copied into the context.
     */
    private val mediaGroupPosts: StateFlow<MediaGroupPosts> = _getVideoFlow
        .filterIsInstance<Result.Success<WTvVideo>>()
        .map { it.data.post }
        .filter { it.postId.isNotEmpty() }
        .flatMapConcat { post -> mediaGroupUseCase(MediaGroupParameters(postId = post.postId)) }
        .map { result ->
            when (result) {
                is Result.Success -> result.data
                is Result.Error -> MediaGroupPosts.empty
            }
        }
        .onEach { pc.setMediaGroup(it) }
        .stateInWithValue(viewModelScope, initialValue = MediaGroupPosts.empty)

    /**
     * Changes whenever the group or the loading flag changes, starting from DEFAULT.
     */
    private val relatedContentState: StateFlow<RelatedContentState> =
        combine(mediaGroupPosts, relatedLoading) { posts, isLoading ->
            RelatedContentState(isLoading, posts)
        }.stateInWithValue(viewModelScope, initialValue = RelatedContentState.DEFAULT)

    /**
     * Every new video result resets this to false. IDLE player states are ignored, so they never
     * change the value. True once the player finished (an ended live stays on the screen): the
     * screen state's live-end overlay.
     */
    val playingFlow: StateFlow<Boolean> = merge(
        _getVideoFlow.map { false },
        pc.playerState
            .filter { it != PrismPlayer.State.IDLE }
            .map { it == PrismPlayer.State.FINISHED },
    ).stateInWithValue(viewModelScope, initialValue = false)

    /**
     * flatMapLatest drops an in-flight play info request when a new video result arrives. A
     * successful play info hands control to the continue-watching check (Prepare or Success). An
     * error or a thrown exception yields Error, a refresh Idle.
     */
    val viewState: StateFlow<PlaybackViewState> = merge(
        _getVideoFlow
            .flatMapLatest { result ->
                when (result) {
                    is Result.Success -> getPlayInfoFlow(result)
                    is Result.Error -> flowOf<Result<PlayInfo2>>(Result.Error(result.throwable))
                }
            }
            .catch { emit(Result.Error(it)) }
            .flatMapLatest { result ->
                when (result) {
                    is Result.Success -> checkWatchedPosition
                    is Result.Error -> flowOf(PlaybackViewState.Error(result.throwable))
                }
            },
        refreshEvents.map { PlaybackViewState.Idle },
    )
        .distinctUntilChanged()
        .onEach { logger.info("viewState: $it") }
        .stateInWithValue(viewModelScope, initialValue = PlaybackViewState.Idle)

    /**
     * Which option menu is open, NONE when none; set by onPlayerOptionClicked and cleared by
     * resetOptionType, which onOptionSelected calls after applying a choice.
     */
    private val optionType = MutableStateFlow(PlayerOptionType.NONE)

    /**
     * Recomputed whenever any of the five inputs changes; the error type becomes a VideoError
     * against the context's current post, so upcoming and encoding errors can show its thumbnail.
     */
    val screenState: StateFlow<PlaybackScreenState> = combine(
        pc.postFlow,
        optionType,
        _errorType,
        relatedContentState,
        playingFlow,
    ) { post, type, error, related, playing ->
        PlaybackScreenState(type, buildErrorState(error, post), related, playing)
    }.stateInWithValue(viewModelScope, initialValue = PlaybackScreenState.DEFAULT)

    /**
     * Rebuilt on every screen state change, so preferences and the context's tracks are read again
     * each time; an empty title and list until the first one.
     */
    val optionMenuFlow: StateFlow<WTvPlaybackOptionMenuState> = screenState
        .map { getOptionMenu(it) }
        .stateInWithValue(
            viewModelScope,
            initialValue = WTvPlaybackOptionMenuState(title = "", menuItems = emptyList()),
        )

    /**
     * Each time the view state becomes Success, a player source is built from the latest successful
     * play info. If there is none yet, or it has no play info, nothing is set. Because viewState
     * is a StateFlow, repeated Success values do not re-run this.
     */
    init {
        viewModelScope.launch {
            viewState.filterIsInstance<PlaybackViewState.Success>().collect {
                val video = pc.video.value
                val playInfo = (playInfoRequests.replayCache.lastOrNull() as? Result.Success)?.data?.playInfo
                    ?: return@collect
                // The preview flag is set for a preview video or for an upcoming live with a
                // preview its source has not played; the position is the one videoInfoState holds
                // once the continue-watching step has settled.
                pc.setSource(
                    createPlayerSource(
                        video.post,
                        playInfo,
                        video.isPreview || isUpcomingLivePreview(video.post, pc.currentSource),
                        videoInfoState.value.position,
                    ),
                )
            }
        }
        // Likes are accumulated and sent once the user stops pressing for a second.
        viewModelScope.launch {
            // scan emits EMPTY first, which the filter below drops. Same-video taps add up, so
            // three taps within a second give one call with count 3. A tap on another video, or the
            // first tap after a send, starts a new total, and sends run one after another.
            likeEvents
                .scan(LikeParameters.default) { accumulated, event ->
                    val sameBatch = accumulated.videoId == event.videoId && !likeSent
                    likeSent = false
                    if (sameBatch) {
                        event.copy(count = accumulated.count + event.count)
                    } else {
                        event
                    }
                }
                .debounce(1000L)
                .filterNot { it == LikeParameters.default }
                .collect { params ->
                    likeSent = true
                    postLiveLiveUseCase(LikeBody(params.communityId, params.videoId, params.count))
                }
        }
        // When the context's source reports its preview as played, the current post is refetched
        // and viewState returns to Idle; mapMediaError then sees the played preview and no longer
        // grants one for a 712 error, so that error comes through.
        viewModelScope.launch {
            pc.source
                .filterNot { it == null }
                .filter { it?.isPreviewPlayed().isTrue() }
                .collectLatest { refreshEvents.emit(Unit) }
        }
    }

    fun resetOptionType() {
        optionType.value = PlayerOptionType.NONE
    }

    fun setRelatedLoading(isLoading: Boolean) {
        relatedLoading.value = isLoading
    }

    /**
     * Only valid for a 712 API error; require throws IllegalArgumentException otherwise. Null
     * products give false; otherwise the three preview branches together cover every post, so the
     * answer is whether the post has a preview.
     */
    fun canShowPreview(exception: WApiException, post: Post): Boolean {
        require(exception.apiError.apiErrorTypeCode == WErrorTypeCode.common_712)
        return when {
            exception.products == null -> false
            !post.isLive && post.hasPreview() -> true
            post.isLive && post.hasPreview() -> true
            post.isUpcoming && post.hasPreview() -> true
            else -> false
        }
    }

    /**
     * A source that already played its preview rules this out, and a null source counts as not
     * played; otherwise only a live, upcoming post with a preview qualifies.
     */
    private fun isUpcomingLivePreview(post: Post, source: PlayerSource?): Boolean = when {
        source?.isPreviewPlayed().isTrue() -> false
        post.isLive && post.isUpcoming && post.hasPreview() -> true
        else -> false
    }

    /**
     * Builds a source that does not start on its own; the play info string goes into extra under
     * the live or VOD key chosen by post.isLive, beside the post's id, title and live flag.
     */
    private fun createPlayerSource(post: Post, playInfo: String, isPreview: Boolean, position: Long) =
        WTvVideoPlayerSource(
            PlayerSource.Parameters(
                post = post,
                postId = post.postId,
                postTitle = post.title,
                isLive = post.isLive,
                preview = isPreview,
                position = position,
                autoPlay = false,
                extra = mapOf(
                    when (post.isLive) {
                        true -> "livePlayInfo"
                        false -> "vodPlayInfo"
                    } to playInfo,
                ),
            ),
        )

    /**
     * A track with no display name yields an empty label. Live tracks show the name alone; VOD
     * tracks add the sub label in parentheses unless it is empty or already in the name, so
     * "English" with "CC" gives "English (CC)" while "English CC" with "CC" stays as is.
     */
    private fun formatTrackLabel(track: MediaText, isLive: Boolean) = buildString {
        val label = track.displayName ?: return@buildString
        when {
            isLive -> append(label)
            else -> {
                append(label)
                val subLabel = track.subLabel
                if (!subLabel.isNullOrEmpty()) {
                    if (label.contains(subLabel).not()) {
                        append(" (")
                        append(track.subLabel)
                        append(")")
                    }
                }
            }
        }
    }

    /**
     * Any exception not listed, PlaybackEmptyException included, shows no error; an upcoming error
     * shows the thumbnail and the formatted start time, empty when the post has none.
     */
    private fun buildErrorState(errorType: PlaybackException, post: Post) = when (errorType) {
        is UpcomingException -> {
            val onAirStartAt = post.extension?.video?.onAirStartAt ?: 0L
            VideoError.UpcomingError(
                post.videoThumbnailUrl,
                formatOnAirStart(onAirStartAt),
            )
        }

        is EncodingException -> VideoError.EncodingError(post.videoThumbnailUrl)
        is UnauthorizedBroadcastException -> VideoError.UnauthorizedBroadcastError()
        is ExceedDeviceLimitException -> VideoError.ExceedDeviceLimitError()
        is PlaybackUnknownException -> VideoError.UnknownError()
        else -> VideoError.EmptyState
    }

    /**
     * Wraps the live response's playback data with the given preview flag; errors pass through for
     * mapLiveError to sort.
     */
    fun getLivePlayInfo(videoId: Long, isPreview: Boolean): Flow<Result<PlayInfo2>> =
        getLivePlayInfoUseCase(videoId).map { result ->
            when (result) {
                is Result.Success -> Result.Success(PlayInfo2(playInfo = result.data.lipPlayback, isPreview = isPreview))
                is Result.Error -> Result.Error(result.throwable)
            }
        }

    /**
     * Reads the saved resolution preference on each call, default 0, and builds the menu for the
     * open option; any other type gives an empty menu.
     */
    private fun getOptionMenu(optionScreen: PlaybackScreenState): WTvPlaybackOptionMenuState {
        logger.info("getOptionMenu, optionScreen: $optionScreen")
        val savedTrack = prefStorage.getInt(PreferenceKeys.settingResolution.key.name, 0)
        return when (optionScreen.optionType) {
            PlayerOptionType.RESOLUTION -> {
                // Tracks above the current bitrate limit are not offered.
                val tracks = pc.trackGroups.value.asSequence()
                    .filter { it.tracks.isNotEmpty() }
                    .flatMap { videoTrackGroup ->
                        val maxBitrate = pc.bitrate.value
                        // With a limit of 3000000, tracks at 1500000, 2500000 and 4000000 keep the
                        // first two; a limit of 0 or below keeps all. distinctBy then keeps the
                        // first track per bitrate3 value.
                        videoTrackGroup.tracks.filter { !(maxBitrate > 0L && it.bitrate > maxBitrate) }
                    }
                    .distinctBy { it.bitrate3 }
                    .toList()
                // Becomes the item whose bitrate3 equals the saved preference; since tracks are
                // distinct by bitrate3, at most one item matches.
                var currentTrack: MenuItem = MenuItem.DefaultItem.DEFAULT
                val resolution = tracks.map { track ->
                    val resolution = track.displayName.uppercase(Locale.getDefault())
                    val resolutionValue: String
                    if (resolution.isEmpty() && tracks.size == 1) {
                        resolutionValue = track.displayName.lowercase(Locale.US)
                    } else {
                        resolutionValue = resolution
                    }
                    MenuItem.ResolutionMenu(resolutionValue, track.bitrate3, track.id).also {
                        if (track.bitrate3 == savedTrack) {
                            currentTrack = it
                        }
                    }
                }
                // With no saved match the first track is marked selected, built from its display
                // name as given rather than the uppercased label.
                if (currentTrack == MenuItem.DefaultItem.DEFAULT && tracks.isNotEmpty()) {
                    currentTrack = MenuItem.ResolutionMenu(tracks[0].displayName, tracks[0].bitrate3, tracks[0].id)
                }
                WTvPlaybackOptionMenuState(
                    titleRes = R.string.playback_option_resolution,
                    menuItems = resolution,
                    selectedItem = currentTrack,
                )
            }

            PlayerOptionType.CAPTION -> {
                // The selection is the item whose track id equals the saved caption preference,
                // else the default item.
                val subtitle = PreferenceKeys.settingCaptionLanguage
                val savedSubtitle = prefStorage.getString(subtitle.key.name, subtitle.defaultValue) as String
                val subtitlesList = getSubTitlesList()
                WTvPlaybackOptionMenuState(
                    titleRes = R.string.playback_option_caption,
                    menuItems = subtitlesList,
                    selectedItem = subtitlesList.firstOrNull { it.trackId == savedSubtitle }
                        ?: MenuItem.DefaultItem.DEFAULT,
                )
            }

            else -> WTvPlaybackOptionMenuState(title = "", menuItems = emptyList())
        }
    }

    /**
     * A video that already carries an error skips the request and yields that error inside a
     * successful PlayInfo2, which checkPlayInfo maps. Otherwise live and VOD posts use their own
     * request; listed API errors become carried errors through mapLiveError, a success rewrites
     * the context's preview flag, and every result is replayed through playInfoRequests.
     */
    private fun getPlayInfoFlow(videoResult: Result.Success<WTvVideo>): Flow<Result<PlayInfo2>> {
        val data = videoResult.data
        // the fetched video is the context's (the screen, the overlay and the playback errors read it)
        pc.setVideo(data)
        val error = data.throwable
        if (error != null) {
            return flowOf(Result.Success(PlayInfo2(error = error)))
        }
        val playInfoFlow = when {
            data.post.isLive -> getLivePlayInfo(
                videoId = data.post.videoId,
                isPreview = data.isPreview,
            )

            else -> getVodPlayInfo(
                post = data.post,
                videoId = data.post.videoId,
                isPreview = data.isPreview,
                previewPlayed = pc.currentSource?.isPreviewPlayed().isTrue(),
            )
        }
        return playInfoFlow
            .map { result -> if (result is Result.Error) mapLiveError(result) else result }
            .onEach { if (it is Result.Success) pc.setVideo(data.copy(isPreview = it.data.isPreview)) }
            .onEach { playInfoRequests.emit(it) }
    }

    /**
     * Null maps to PlaybackEmptyException and a PlaybackException passes through; API errors 406,
     * 407, 408 and 410 pick their own exception, with the context's post attached to the upcoming
     * and encoding ones, and anything else is PlaybackUnknownException. Returned as a one-value
     * flow for flatMapConcat.
     */
    private fun mapToPlaybackException(exception: Throwable?): Flow<PlaybackException> {
        val playbackException = when (exception) {
            null -> PlaybackEmptyException
            is PlaybackException -> exception
            is WApiException -> when (exception.apiError.apiErrorTypeCode) {
                WErrorTypeCode.video_406 -> ExceedDeviceLimitException()
                WErrorTypeCode.video_407 -> UpcomingException(pc.getPost(), exception)
                WErrorTypeCode.video_408 -> EncodingException(pc.getPost())
                WErrorTypeCode.video_410 -> UnauthorizedBroadcastException()
                else -> PlaybackUnknownException(pc.getPost(), exception)
            }

            else -> PlaybackUnknownException(pc.getPost(), exception)
        }
        return flowOf(playbackException)
    }

    /**
     * Rebuilt from the context's current tracks on each call; the Off entry is always first, and a
     * track's language falls back from its locale to its language to an empty string.
     */
    fun getSubTitlesList(): List<MenuItem.SubtitleMenu> {
        val trackList = pc.tracks.value.asSequence().map { item ->
            MenuItem.SubtitleMenu(
                subtitle = formatTrackLabel(item, pc.isLive()),
                trackId = item.id,
                language = item.locale ?: (item.language ?: ""),
            )
        }.toMutableList()
        trackList.add(
            0,
            MenuItem.SubtitleMenu(
                nameRes = R.string.playback_option_off,
                trackId = "",
                language = "",
            ),
        )
        return trackList
    }

    /**
     * A start time of 0 or below yields an empty string.
     */
    fun formatOnAirStart(onAirStartAt: Long) = when {
        onAirStartAt > 0 -> DisplayFormatUtil.formatDateTime(onAirStartAt)
        else -> ""
    }

    /**
     * The preview flag is dropped once the source has played a preview: isPreview true with
     * previewPlayed true gives false.
     */
    fun getVodPlayInfo(post: Post, videoId: Long, isPreview: Boolean, previewPlayed: Boolean): Flow<Result<PlayInfo2>> =
        getVODPlayInfoUseCase(videoId).map { result ->
            when (result) {
                is Result.Success -> Result.Success(
                    PlayInfo2(playInfo = result.data.playback, isPreview = isPreview && !previewPlayed),
                )

                is Result.Error -> Result.Error(result.throwable)
            }
        }

    /**
     * Looks only at the throwable's cause. API errors 406, 407, 408 and 410 become a Success
     * carrying the error, so viewState continues into checkWatchedPosition rather than Error and
     * the overlay comes from checkPlayInfo; other codes, or a cause that is not a WApiException,
     * stay an Error. Applied to VOD requests as well as live ones.
     */
    internal fun mapLiveError(error: Result.Error<PlayInfo2>): Result<PlayInfo2> {
        val e = error.throwable.cause as? WApiException ?: return Result.Error(error.throwable)
        return when (e.apiError.apiErrorTypeCode) {
            WErrorTypeCode.video_406,
            WErrorTypeCode.video_407,
            WErrorTypeCode.video_408,
            WErrorTypeCode.video_410,
            -> Result.Success(PlayInfo2(error = error.throwable))

            else -> Result.Error(error.throwable)
        }
    }

    /**
     * Also reads only the cause. 406 and 410 become a video with a default Post holding just the
     * requested id, plus the error, which checkVideoFlow and getPlayInfoFlow then surface. A 712
     * error becomes a preview video when it carries a post and products, canShowPreview agrees and
     * the source has not played a preview; otherwise, and for other codes, it stays an Error.
     */
    private fun mapMediaError(error: Result.Error<Post>, source: PlayerSource?, postId: String): Result<WTvVideo> {
        val e = error.throwable.cause as? WApiException ?: return Result.Error(error.throwable)
        return when (e.apiError.apiErrorTypeCode) {
            WErrorTypeCode.video_406,
            WErrorTypeCode.video_410,
            -> Result.Success(WTvVideo(post = Post().copy(postId = postId), throwable = error.throwable))

            WErrorTypeCode.common_712 -> {
                val post = e.post
                when {
                    post == null -> Result.Error(error.throwable)
                    else -> {
                        val isPreviewPlayed = source?.isPreviewPlayed().isTrue()
                        val canPreview = canShowPreview(e, post) && !isPreviewPlayed
                        val products = e.products
                        when {
                            canPreview && products != null -> Result.Success(WTvVideo(post, isPreview = true))
                            else -> Result.Error(error.throwable)
                        }
                    }
                }
            }

            else -> Result.Error(error.throwable)
        }
    }

    /**
     * Settles the continue-watching offer: the flag is set and the position becomes the chosen
     * one, or 0 when refresh is true; the other fields of videoInfo are not used.
     */
    fun updateVideoInfo(videoInfo: WTvVideoInfo, refresh: Boolean) {
        videoInfoState.update {
            it.copy(
                position = if (refresh) 0L else videoInfo.position,
                continueWatchConfirmed = true,
            )
        }
    }

    /**
     * A new post id starts a fetch, while the same id does not refetch. continueWatching false
     * marks the offer settled so no Prepare appears; true keeps the current flag. The position is
     * left as is.
     */
    fun setVideoInfo(postId: String, videoId: Long, continueWatching: Boolean) {
        logger.info("setVideoInfo: $postId, videoId: $videoId, continueWatching: $continueWatching")
        videoInfoState.update {
            it.copy(
                postId = postId,
                videoId = videoId,
                continueWatchConfirmed = if (continueWatching) videoInfoState.value.continueWatchConfirmed else true,
            )
        }
    }

    /**
     * Resolution and caption open their menu; a like emits one tap for the current video into the
     * batching chain; chat sets auto play to the inverse of the context's loading flag; any other
     * type closes the menu.
     */
    fun onPlayerOptionClicked(type: PlayerOptionType) {
        logger.info("onPlayerOptionClicked(): $type")
        when (type) {
            PlayerOptionType.RESOLUTION, PlayerOptionType.CAPTION -> optionType.value = type
            PlayerOptionType.LIKE -> {
                viewModelScope.launch {
                    likeEvents.emit(
                        LikeParameters(pc.video.value.post.getCommunityId(), pc.video.value.post.videoId, 1),
                    )
                }
            }

            PlayerOptionType.CHAT -> pc.setAutoPlay(!pc.isLoading.value)
            else -> optionType.value = PlayerOptionType.NONE
        }
    }

    /**
     * Saves the choice to preferences first, then applies it to the player, and closes the menu in
     * every case, unknown items included.
     */
    fun onOptionSelected(selectedItem: MenuItem) {
        when (selectedItem) {
            is MenuItem.ResolutionMenu -> {
                prefStorage.setInt(PreferenceKeys.settingResolution.key.name, selectedItem.resolution)
                pc.changeVideoTrack(selectedItem.trackId)
            }

            is MenuItem.SubtitleMenu -> {
                prefStorage.setString(PreferenceKeys.settingCaptionLanguage.key.name, selectedItem.trackId)
                pc.changeSubtitleTrack(selectedItem.trackId)
            }

            else -> {}
        }
        resetOptionType()
    }

    /**
     * The chosen video takes this playback entry's place (single top, nothing popped), so this screen and its video
     * fragment play it, from its start, with the next videos closed. Popping this entry for a new one left this screen composed for the
     * transition: the new one's fragment container found this screen's fragment and got none, and this screen's
     * leaving removed it, letting the player go as the chosen video loaded.
     */
    fun openPost(post: Post, navController: NavController) {
        relatedLoading.value = false
        videoInfoState.update { it.copy(position = 0L) }
        navController.navigateToPlayback(post, false, NavParams(WTvCommonScreens.PLAYBACK.route, isSingleTop = true))
    }

    /**
     * Live posts never resume: their position is always 0.
     */
    private fun getVodPosition(post: Post, position: Long) = when {
        post.isLive -> 0L
        else -> position
    }

    /**
     * Resets the context, then emits a refresh, so viewState falls back to Idle and the current
     * post id is fetched again; the returned Job completes after the emit.
     */
    fun refresh(): Job = viewModelScope.launch {
        pc.reset()
        refreshEvents.emit(Unit)
    }

    /**
     * Resets the context only; nothing is refetched and the view state is left unchanged.
     */
    fun reloadContext() {
        pc.reset()
    }

    /**
     * Passes straight to the playback controller's auto play setting.
     */
    fun setPlayerActive(isActive: Boolean) {
        playerManager.setAutoPlay(isActive)
    }
}
