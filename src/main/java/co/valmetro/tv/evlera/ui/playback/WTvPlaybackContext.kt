/*
 * Holds the TV player's shared playback state as observable flows and turns play, pause, seek,
 * track and source requests into PlaybackState commands. Setters write directly into private
 * MutableCompositeFlow fields, and each field is exposed read-only through asStateFlow. Command
 * methods launch on the external scope and emit on one shared flow that a player-side collector
 * must consume. reset walks every MutableCompositeFlow field by reflection and can then install a
 * new source.
 */
package co.valmetro.tv.evlera.ui.playback

import app.playback.WTvVideo
import playback.PlaybackState
import app.playback3.PlaybackPosition
import app.playback3.SeekSampleResult
import app.playback3.TimeBarScrubbingInfo
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.media.PlayInfoSpriteModel
import co.valmetro.evlera.player.exceptions.PlaybackEmptyException
import co.valmetro.evlera.player.exceptions.PlaybackException
import co.valmetro.evlera.player.source.PlayerSource
import co.valmetro.evlera.ui.playback.common.util.MutableCompositeFlow
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.MediaText
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.ApplicationScope
import javax.inject.Singleton
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

@Singleton
class WTvPlaybackContext @Inject constructor(
    @ApplicationScope externalScope: CoroutineScope,
    private val logger: Logger
) {
    companion object {
        /**
         * Builds its own instance on a Default-dispatcher scope with the global logger; it is a
         * separate object from any injected singleton, so its state is not shared with that one.
         */
        val instance: WTvPlaybackContext = WTvPlaybackContext(
            CoroutineScope(Dispatchers.Default),
            AppGlobals.logger
        )
    }

    /**
     * mPlayer State
     */
    private val playerStateFlow = MutableCompositeFlow(PrismPlayer.State.IDLE)
    val playerState = playerStateFlow.asStateFlow()

    /**
     * mPlayer Latency
     */
    private val latencyFlow = MutableCompositeFlow<Long>(0L)
    val latency = latencyFlow.asStateFlow()

    /**
     * LiveStatus
     */
    private val liveStatusFlow = MutableCompositeFlow(LiveStatus.ENDED)
    val liveStatus = liveStatusFlow.asStateFlow()

    /**
     * Holds the Factory.empty() sentinel until a source is set; currentSource maps that sentinel
     * to null by identity comparison.
     */
    private val sourceFlow = MutableCompositeFlow<PlayerSource>(PlayerSource.Factory.empty())
    val source = sourceFlow.asStateFlow()

    private val nextSourceFlow = MutableCompositeFlow<PlayerSource>(PlayerSource.Factory.empty())
    val nextSource = nextSourceFlow.asStateFlow()

    private val preloadSourceFlow = MutableCompositeFlow<PlayerSource>(PlayerSource.Factory.empty())
    val preloadSource = preloadSourceFlow.asStateFlow()

    private val positionFlow = MutableCompositeFlow(PlaybackPosition())
    val position = positionFlow.asStateFlow()

    private val durationFlow = MutableCompositeFlow(0L)
    val duration = durationFlow.asStateFlow()

    private val bitrateFlow = MutableCompositeFlow(0L)
    val bitrate = bitrateFlow.asStateFlow()

    private val videoFlow = MutableCompositeFlow(WTvVideo.EMPTY)
    val video = videoFlow.asStateFlow()

    /**
     * A cold mapped flow rather than a StateFlow, so it has no value property, and each collector
     * runs the mapping itself.
     */
    val postFlow = videoFlow.map { it.post }

    private val autoPlayFlow = MutableCompositeFlow(true)
    val autoPlay = autoPlayFlow.asStateFlow()

    private val seekOffsetFlow = MutableCompositeFlow(0L)
    val seekOffset = seekOffsetFlow.asStateFlow()

    /**
     * Starts at -1L, and reset may return it there through onReady.
     */
    private val pendingSeekFlow = MutableCompositeFlow<Long>(-1L)
    val pendingSeek = pendingSeekFlow.asStateFlow()

    private val isLoadingFlow = MutableCompositeFlow(false)
    val isLoading = isLoadingFlow.asStateFlow()

    private val isSeekingFlow = MutableCompositeFlow(false)
    val isSeeking = isSeekingFlow.asStateFlow()

    private val isBufferingFlow = MutableCompositeFlow(false)
    val isBuffering = isBufferingFlow.asStateFlow()

    /**
     * Sprite of Preview Image for Progress
     */
    private val spriteFlow = MutableCompositeFlow(PlayInfoSpriteModel.Empty)
    val sprite = spriteFlow.asStateFlow()

    private val thumbnailsFlow = MutableCompositeFlow<List<LiveThumbnail>>(emptyList())
    val thumbnails = thumbnailsFlow.asStateFlow()

    /**
     * Resolution of the video
     */
    private val videoSizeFlow = MutableCompositeFlow(SeekSampleResult.empty())
    val videoSize = videoSizeFlow.asStateFlow()

    private val videoTrackGroupsFlow = MutableCompositeFlow<List<TrackGroup<VideoQuality2>>>(
        emptyList()
    )
    val trackGroups = videoTrackGroupsFlow.asStateFlow()

    /**
     * changeVideoTrack compares requests against this value to skip a request for the track
     * already selected.
     */
    private val videoTrackIdFlow = MutableCompositeFlow("video_auto")
    val videoTrackId = videoTrackIdFlow.asStateFlow()

    private val tracksFlow = MutableCompositeFlow<List<MediaText>>(emptyList())
    val tracks = tracksFlow.asStateFlow()

    /**
     * changeSubtitleTrack compares requests against this value in the same way.
     */
    private val subtitleTrackIdFlow = MutableCompositeFlow("")
    val subtitleTrackId = subtitleTrackIdFlow.asStateFlow()

    /**
     * Has no replay or extra buffer, so emit suspends until every subscriber takes the command,
     * and a command emitted while nothing collects is dropped. reset leaves it untouched because
     * its type is not MutableCompositeFlow.
     */
    private val commands = MutableSharedFlow<PlaybackState>()
    val commandFlow = commands.asSharedFlow()

    private val mediaInfoFlow = MutableCompositeFlow(TimeBarScrubbingInfo.getDefault())
    val mediaInfo = mediaInfoFlow.asStateFlow()

    /**
     * Media Group Posts
     */
    private val mediaGroupFlow = MutableCompositeFlow(MediaGroupPosts.empty)
    val mediaGroup = mediaGroupFlow.asStateFlow()


    /**
     * PlaybackEmptyException serves as the no-error value; hasError checks for it by identity.
     */
    private val errorFlow = MutableCompositeFlow<PlaybackException>(PlaybackEmptyException)
    val error = errorFlow.asStateFlow()

    private val externalScope: CoroutineScope = externalScope

    val currentSource: PlayerSource?
        get() = if (source.value === PlayerSource.Factory.empty()) null else source.value

    /**
     * Derived from the current source's preview flag, so it follows whatever source is set.
     */
    val isAudioOnly: Boolean
        get() = currentSource?.preview.isTrue()

    private var supervisorJob = SupervisorJob()

    /**
     * Swaps in a fresh SupervisorJob once the current one is cancelled, so callers after stop()
     * get a live parent job. Command coroutines launch on externalScope instead of this job, so
     * stop() does not cancel them.
     */
    val job: Job
        get() {
            if (supervisorJob.isCancelled) supervisorJob = SupervisorJob()
            return supervisorJob
        }

    /**
     * Resets every [MutableCompositeFlow] property of this class, then optionally sets a new source.
     */
    fun reset(playerSource: PlayerSource? = null) {
        // Picks up only properties whose declared type is MutableCompositeFlow, which means the
        // private backing fields and not their StateFlow views. isAccessible is needed because
        // those fields are private. Any new MutableCompositeFlow field is included without further
        // changes.
        WTvPlaybackContext::class
            .memberProperties
            .filter { it.returnType.classifier == MutableCompositeFlow::class }
            .forEach { wTvPlayerContextProperty ->
                wTvPlayerContextProperty.isAccessible = true
                (wTvPlayerContextProperty.get(this) as MutableCompositeFlow<*>).onReady()
            }
        // Runs after the reflective pass so that pass cannot overwrite the new source.
        if (playerSource != null) {
            setSource(playerSource)
        }
    }

    fun setLiveStatus(status: LiveStatus) {
        liveStatusFlow.value = status
    }

    fun setThumbnails(thumbnails: List<LiveThumbnail>) {
        thumbnailsFlow.value = thumbnails
    }

    fun setMediaGroup(groupPosts: MediaGroupPosts) {
        mediaGroupFlow.value = groupPosts
    }

    fun setPlaybackError(playbackException: PlaybackException) {
        errorFlow.value = playbackException
    }

    fun setPosition(position: PlaybackPosition) {
        positionFlow.value = position
    }

    fun setPlayerState(state: PrismPlayer.State) {
        playerStateFlow.value = state
    }

    fun setTracks(tracks: List<MediaText>) {
        tracksFlow.value = tracks
    }

    fun setSubtitleTrackId(trackId: String) {
        subtitleTrackIdFlow.value = trackId
    }

    /**
     * Reads liveness from the post of the current video, not from liveStatus.
     */
    fun isLive(): Boolean {
        return getPost().isLive
    }

    fun isFinished(): Boolean {
        // Counts STOPPED as finished as well as FINISHED.
        return playerStateFlow.value == PrismPlayer.State.FINISHED || playerStateFlow.value == PrismPlayer.State.STOPPED
    }

    fun isPlaying(): Boolean {
        return playerStateFlow.value == PrismPlayer.State.PLAYING
    }


    fun setSprite(sprite: PlayInfoSpriteModel) {
        spriteFlow.value = sprite
    }

    fun setVideoTrackId(videoTrackId: String) {
        videoTrackIdFlow.value = videoTrackId
    }

    fun setSource(source: PlayerSource) {
        sourceFlow.value = source
    }

    fun setMediaInfo(info: TimeBarScrubbingInfo) {
        mediaInfoFlow.value = info
    }

    fun setVideo(video: WTvVideo) {
        videoFlow.value = video
    }

    fun setVideoSize(videoSize: SeekSampleResult) {
        videoSizeFlow.value = videoSize
    }

    fun setTrackGroups(videoTrackGroups: List<TrackGroup<VideoQuality2>>) {
        videoTrackGroupsFlow.value = videoTrackGroups
    }

    /**
     * Each command method returns the launched Job and emits one PlaybackState. pause maps to
     * Paused and play maps to Playing; the collector decides what each state does.
     */
    fun pause() = externalScope.launch {
        commands.emit(PlaybackState.Paused)
    }

    fun play() = externalScope.launch {
        commands.emit(PlaybackState.Playing)
    }

    /**
     * Cancels only the supervisor job; the next read of job replaces it.
     */
    fun stop() {
        supervisorJob.cancel()
    }

    /**
     * replay sends Ended rather than a dedicated replay state.
     */
    fun replay() = externalScope.launch {
        commands.emit(PlaybackState.Ended)
    }

    /**
     * seekBy sends PositionUpdate with the given offset, while seekTo below sends DurationUpdate
     * with an absolute position; the two must not be swapped.
     */
    fun seekBy(position: Long) = externalScope.launch {
        commands.emit(PlaybackState.PositionUpdate(position))
    }

    fun seekTo(position: Long) = externalScope.launch {
        commands.emit(PlaybackState.DurationUpdate(position))
    }

    fun setAutoPlay(value: Boolean) {
        autoPlayFlow.value = value
    }

    fun setBitrate(bitrate: Long) {
        bitrateFlow.value = bitrate
    }

    fun setSeekOffset(seekOffset: Long) {
        seekOffsetFlow.value = seekOffset
    }

    fun setPendingSeek(pendingSeek: Long) {
        pendingSeekFlow.value = pendingSeek
    }

    fun setDuration(duration: Long) {
        durationFlow.value = duration
    }

    /**
     * closePlayback sends Buffering.
     */
    fun closePlayback() = externalScope.launch {
        commands.emit(PlaybackState.Buffering)
    }

    fun setLatency(latency: Long) {
        latencyFlow.value = latency
    }

    /**
     * The fallback to sourceFlow is read when the coroutine runs, not when startPlayback is
     * called. A setSource call in between changes which source loads. This method never writes
     * sourceFlow.
     */
    fun startPlayback(playerSource: PlayerSource? = null, autoPlay: Boolean = true) = externalScope.launch {
        commands.emit(
            PlaybackState.SourceLoaded(
                playerSource ?: sourceFlow.value,
                autoPlay
            )
        )
    }

    fun setIsLoading(value: Boolean) {
        isLoadingFlow.value = value
    }

    fun setIsSeeking(value: Boolean) {
        isSeekingFlow.value = value
    }

    fun setIsBuffering(value: Boolean) {
        isBufferingFlow.value = value
    }

    /**
     * The comparison also runs inside the coroutine. For example, if videoTrackId is "video_auto"
     * and trackId is "video_auto", nothing is emitted; any other id emits TrackEnded.
     * videoTrackIdFlow changes only through setVideoTrackId, which the caller must invoke
     * separately.
     */
    fun changeVideoTrack(trackId: String) = externalScope.launch {
        if (videoTrackIdFlow.value == trackId) {
            return@launch
        }
        commands.emit(PlaybackState.TrackEnded(trackId))
    }

    /**
     * Mirrors changeVideoTrack but emits TrackStarted, and it leaves subtitleTrackIdFlow to
     * setSubtitleTrackId.
     */
    fun changeSubtitleTrack(trackId: String) = externalScope.launch {
        if (subtitleTrackIdFlow.value == trackId) {
            return@launch
        }
        commands.emit(PlaybackState.TrackStarted(trackId))
    }

    /**
     * This is true for any exception other than the sentinel, including one of the same type that
     * is a different object.
     */
    fun hasError(): Boolean {
        return errorFlow.value !== PlaybackEmptyException
    }

    /**
     * Read from the current video's value; before any setVideo call this is the post of
     * WTvVideo.EMPTY.
     */
    fun getPost(): Post = videoFlow.value.post

}
