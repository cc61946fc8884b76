/*
 * prepare picks one stream, builds the Media3 engine on first use, gives it a media item with the
 * media's captions beside it, and starts it from a held seek or the source's start position.
 * Surface, speed, volume, repeat mode and seeks set before the engine exists are held in fields,
 * and createExoPlayer and prepare apply them later. The engine's callbacks flow through
 * updateState into state, and other callbacks become progressListener events. setTag records a tag
 * per track type in selectedTracks; type 0 switches to another stream and type 2 sets the caption
 * language. release drops the engine, so the next prepare builds a new one.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.Surface
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.naver.android.exoplayer2.source.hls.playlist.ExtendedHlsPlaylistTracker.PlaylistRefreshException
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.exocompat.createMediaItem
import com.naver.prismplayer.player.exocompat.exoTrackTypeOf
import com.naver.prismplayer.utils.findStream
import androidx.media3.common.Player as Media3Player

/**
 * The player engine: drives a Media3 ExoPlayer on [looper] and reports its state and events as
 * [PlayerEvent2] (progressListener) and [PlayerEvent] (stateListener). Every member is called on
 * [looper]; AsyncPlayer posts the calls there (liveEdge and timeShift aside).
 */
internal class OxePlayer(
    private val context: Context,
    private val loadControl: LoadControl?,
    private val dataSourceFactory: DataSource.Factory?,
    private val audioProcessors: Array<AudioEffect.Factory>?,
    private val dataInterceptors: List<DataInterceptor>?,
    private val looper: Looper,
    private val dvaMeta: String?
) : Player, Media3Player.Listener {

    /**
     * Each create call returns a new OxePlayer built from the same constructor arguments.
     */
    class Factory(
        private val context: Context,
        private val loadControl: LoadControl?,
        private val dataSourceFactory: DataSource.Factory?,
        private val audioProcessors: Array<AudioEffect.Factory>?,
        private val dataInterceptors: List<DataInterceptor>?,
        private val looper: Looper,
        private val dvaMeta: String?
    ) : Player.PlayerBuilder {
        override fun create(): Player =
            OxePlayer(context, loadControl, dataSourceFactory, audioProcessors, dataInterceptors, looper, dvaMeta)
    }

    /**
     * Null before the first prepare and after release. Every caller checks for null; without an
     * engine, setters only store their value for createExoPlayer to apply.
     */
    private var exoPlayer: ExoPlayer? = null
    /** A seek made before the engine exists (the session's start position, at LOADED): prepare starts there. */
    private var pendingSeekMs = 0L
    /**
     * The current engine's selector, used for caption language and for enabling track types. It is
     * null without an engine, and those calls then do nothing.
     */
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Kept so that an engine created later starts with the same repeat mode.
     */
    private var looping = false
    /**
     * Cleared by each prepare and set by onRenderedFirstFrame; isReady reads it.
     */
    private var renderedFirstFrame = false
    /**
     * The chosen tag for each track type, written by setTag, where a null tag removes the entry.
     */
    private val selectedTracks = HashMap<Int, String>()

    override var progressListener: ((PlayerEvent2) -> Unit)? = null
    override var stateListener: ((PlayerEvent) -> Unit)? = null

    /**
     * Written by prepare, stop, release and updateState; the reads and writes go through
     * PlayerStateObserver with this player.
     */
    override var state: Player.State by PlayerStateObserver(Player.State.IDLE, this)

    override var playWhenReady: Boolean
        get() = playWhenReadyValue
        set(value) = updatePlayWhenReady(value, "user")

    /**
     * The backing value of playWhenReady, so the public setter can go through updatePlayWhenReady
     * and log its reason.
     */
    private var playWhenReadyValue: Boolean by PlayWhenReadyObserver(false, this)

    /**
     * Starts at REDUCED_LATENCY; dispatchAction sets it from a LIVE_LATENCY_CHANGED action.
     */
    var liveLatencyMode: LiveLatencyMode by LiveLatencyObserver(LiveLatencyMode.REDUCED_LATENCY, this)

    /** The factor the audio focus applies to [volume], such as 0.2 while ducked. */
    var volumeMultiplier: Float = 1f
        set(value) {
            field = value
            // The engine gets the product, so volume 0.5 while ducked at 0.2 plays at 0.1.
            applyVolume()
        }

    override var volume: Float = 1f
        set(value) {
            field = value
            // Same product as above; the user's value is kept apart from the focus factor.
            applyVolume()
        }

    override var speed: Float = 1f
        set(value) {
            field = value
            // Ignored without an engine; createExoPlayer applies the stored speed when it builds
            // one.
            exoPlayer?.playbackParameters = PlaybackParameters(value)
        }

    override var surface: Surface? = null
        set(value) {
            field = value
            // Without an engine, the surface is only stored and is attached at creation.
            exoPlayer?.setVideoSurface(value)
        }

    /**
     * Replaced by each prepare and by a PLAYBACK_PARAMS action.
     */
    override var options: PlaybackParams = PlayerConfigs.defaultConfig()

    override var audioEffects: Set<AudioEffectParams>? = null

    override var mediaSession: StreamSource? = null

    /**
     * Set by prepare and cleared by release; setTag and restartSource need it.
     */
    override var source: PlaybackSource? = null
        private set

    /**
     * Set by reportError and cleared by prepare. While it is set, an idle engine does not move
     * state to IDLE.
     */
    override var error: Throwable? = null
        private set

    /** The last media playlist of an HLS stream, to tell a stuck live playlist from a new one. */
    var lastPlaylist: HlsMediaPlaylist? = null

    override val isPlaying: Boolean
        get() = exoPlayer?.isPlaying == true

    override val isReady: Boolean
        get() = renderedFirstFrame

    /**
     * Both an unknown engine duration and a missing engine come out as
     * Player.PlayerConstants.TIME_UNSET.
     */
    override val duration: Long
        get() = exoPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: Player.PlayerConstants.TIME_UNSET

    /**
     * Each read also stores liveEdge and timeShift in liveSnapshot; reads of those two off the
     * looper return that snapshot.
     */
    override val currentPosition: Long
        get() = (exoPlayer?.currentPosition ?: 0L).also { liveSnapshot = liveEdge to timeShift }

    // AsyncPlayer reads liveEdge and timeShift from any thread (not posted, unlike the other calls):
    // off the looper they answer the values taken at the last position read on it.
    @Volatile
    private var liveSnapshot = 0L to 0L

    override val bufferedPosition: Long
        get() = exoPlayer?.bufferedPosition ?: 0L

    override val bufferedDuration: Long
        get() = exoPlayer?.totalBufferedDuration ?: 0L

    override val liveEdge: Long
        get() {
            // Off the looper the engine is not read; the snapshot from the last currentPosition
            // read is returned.
            if (Looper.myLooper() != looper) return liveSnapshot.first
            val player = exoPlayer ?: return 0L
            // For a live item, the engine's duration stands for the live edge, and negative values
            // become 0. It is 0 for on-demand items.
            return if (player.isCurrentMediaItemLive) player.duration.coerceAtLeast(0L) else 0L
        }

    override val timeShift: Long
        get() {
            if (Looper.myLooper() != looper) return liveSnapshot.second
            val player = exoPlayer ?: return 0L
            // For example, a live edge of 60000 at position 55000 gives 5000. A position past the
            // edge gives 0.
            return if (player.isCurrentMediaItemLive) (liveEdge - player.currentPosition).coerceAtLeast(0L) else 0L
        }

    override val defaultTrack: Int?
        get() = null

    override val currentTrack: Int?
        get() = null

    /**
     * Returns selectedTracks itself, not a copy, so later setTag calls show through it.
     */
    override val infoMap: Map<Int, String>
        get() = selectedTracks

    /**
     * Stored so that engines created later get the same repeat mode.
     */
    override fun setLooping(looping: Boolean) {
        this.looping = looping
        exoPlayer?.repeatMode = if (looping) Media3Player.REPEAT_MODE_ONE else Media3Player.REPEAT_MODE_OFF
    }

    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        // Plays the source's playbackInfo, or else the first stream of its first source.
        val stream = mediaStreamSource.playbackInfo
            ?: mediaStreamSource.sources.firstOrNull()?.streams?.firstOrNull()
        if (stream == null) {
            // With no stream the call only reports the error; source, state and the engine stay as
            // they were.
            reportError(PrismPlayerException.createForPlayback(IllegalArgumentException("no stream to play")))
            return
        }
        source = mediaStreamSource
        options = playbackParams
        mediaSession = stream
        error = null
        renderedFirstFrame = false
        // An existing engine is reused; a new one is built only on the first call or after
        // release.
        val player = exoPlayer ?: createExoPlayer().also { exoPlayer = it }
        // Set before the media is loaded, so updateState keeps PREPARING through the first
        // buffering, up to READY.
        state = Player.State.PREPARING
        // A positive start position wins; for example, start 0 with a held seek of 12000 starts at
        // 12000.
        val startPosition = mediaStreamSource.startPosition.takeIf { it > 0L } ?: pendingSeekMs
        player.setMediaItem(mediaItemOf(mediaStreamSource, stream), startPosition)
        // Cleared so that a held seek applies to one prepare only.
        pendingSeekMs = 0L
        player.prepare()
        // Comes last because updateState needs the engine and its new playback state.
        updatePlayWhenReady(playWhenReady, "prepare")
    }

    private fun createExoPlayer(): ExoPlayer {
        val selector = DefaultTrackSelector(context).also { trackSelector = it }
        val dataSources = dataSourceFactory ?: DefaultDataSource.Factory(context)
        return ExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setLooper(looper)
            .setTrackSelector(selector)
            .setLoadControl(loadControl ?: DefaultLoadControl())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSources))
            .build()
            .also {
                // Routes the engine's callbacks to this player's overrides.
                it.addListener(this)
                it.setVideoSurface(surface)
                it.playbackParameters = PlaybackParameters(speed)
                it.repeatMode = if (looping) Media3Player.REPEAT_MODE_ONE else Media3Player.REPEAT_MODE_OFF
                // Applies the settings stored while there was no engine.
                it.volume = volume * volumeMultiplier
            }
    }

    /** Applies [playWhenReady] to the engine; [reason] names who asked, for the log. */
    fun updatePlayWhenReady(playWhenReady: Boolean, reason: String) {
        Logger.debug(TAG, "playWhenReady=$playWhenReady ($reason)")
        // The value is kept even without an engine; createExoPlayer does not pass it on, but
        // prepare sets it again.
        playWhenReadyValue = playWhenReady
        exoPlayer?.playWhenReady = playWhenReady
        // Re-derives state, since READY maps to PLAYING or PAUSED by playWhenReady.
        updateState()
    }

    private fun applyVolume() {
        exoPlayer?.volume = volume * volumeMultiplier
    }

    override fun seekTo(position: Long) {
        // Without an engine the position is held for the next prepare, and no event is sent.
        val player = exoPlayer ?: run { pendingSeekMs = position; return }
        // Reports the target and the position before the jump, ahead of the actual seek.
        progressListener?.invoke(PlayerEvent2.WindowChanged(position, player.currentPosition))
        player.seekTo(position)
    }

    override fun stop() {
        exoPlayer?.stop()
        // The engine is kept, so a later prepare reuses it.
        state = Player.State.IDLE
    }

    override fun release() {
        // The listener is removed first so that no callback reaches this player during or after
        // the release.
        exoPlayer?.removeListener(this)
        exoPlayer?.release()
        exoPlayer = null
        trackSelector = null
        source = null
        state = Player.State.IDLE
    }

    override fun reportError(error: Throwable?) {
        this.error = error
        // A null error clears the stored one and sends no event.
        if (error != null) {
            progressListener?.invoke(PlayerEvent2.ErrorOccurred(error))
        }
    }

    override fun setTag(trackType: Int, tag: String?) {
        // The tag is recorded even when there is no engine or source yet to apply it to.
        if (tag == null) selectedTracks.remove(trackType) else selectedTracks[trackType] = tag
        val player = exoPlayer ?: return
        val source = source ?: return
        when (trackType) {
            // Another video quality of its own file (a progressive source): that stream plays on from the position
            0 -> source.sources.findStream { it.trackLabel == tag }?.takeIf { it.uri != mediaSession?.uri }?.let { stream ->
                mediaSession = stream
                // The new stream starts from the current position; a stream with the same uri as
                // the playing one is skipped.
                player.setMediaItem(mediaItemOf(source, stream), player.currentPosition)
                player.prepare()
            }
            // The text track (the media's caption of that id) is chosen by its language
            2 -> trackSelector?.let { selector ->
                selector.parameters = selector.buildUponParameters()
                    .setPreferredTextLanguage(source.mediaTexts?.firstOrNull { it.id == tag }?.language)
                    .build()
            }
        }
    }

    /** The engine's item for [stream] of [source], with the media's captions (side-loaded text files) beside it. */
    private fun mediaItemOf(source: PlaybackSource, stream: StreamSource): MediaItem {
        // Captions without a uri are dropped.
        val subtitles = source.mediaTexts.orEmpty().mapNotNull { text ->
            text.uri?.let { MediaItem.SubtitleConfiguration.Builder(it).setId(text.id).setMimeType(text.mimeType).setLanguage(text.language).build() }
        }
        return createMediaItem(null, stream, source.isPrepared).buildUpon().setSubtitleConfigurations(subtitles).build()
    }

    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        // Ignored until an engine exists; the settings made here are lost when release drops the
        // selector.
        val selector = trackSelector ?: return
        selector.parameters = selector.buildUponParameters()
            .setTrackTypeDisabled(exoTrackTypeOf(trackType), !enabled)
            .build()
    }

    /**
     * False without an engine.
     */
    override fun hasTrack(trackType: Int): Boolean =
        exoPlayer?.currentTracks?.containsType(exoTrackTypeOf(trackType)) == true

    override fun dispatchAction(action: PlayerAction) {
        when (action.name) {
            // userData of the wrong type is ignored silently.
            PlayerAction.PLAYBACK_PARAMS -> (action.userData as? PlaybackParams)?.let { options = it }
            PlayerAction.LIVE_LATENCY_CHANGED -> (action.userData as? LiveLatencyMode)?.let { liveLatencyMode = it }
            PlayerAction.SOURCE_RESTART -> restartSource()
            else -> Logger.verbose(TAG, "dispatchAction: ${action.name} is not handled by the engine")
        }
    }

    /** Whether [playlist] repeats the last media playlist of a live stream with nothing new. */
    fun isPlaylistStuck(playlist: HlsMediaPlaylist): Boolean {
        // With no earlier playlist the answer is always false; lastPlaylist is not updated here.
        val last = lastPlaylist ?: return false
        // Stuck when the playlist has no end tag and the same media sequence and segment count.
        // For example, 100 with 5 segments twice is stuck, and 101 is not.
        return !playlist.hasEndTag &&
            last.mediaSequence == playlist.mediaSequence &&
            last.segments.size == playlist.segments.size
    }

    fun isActiveState(state: Player.State): Boolean = state.isActiveState()

    /** A low-latency live stream, whose latency mode changes need the source restarted. */
    fun isUltraLowLatency(source: PlaybackSource): Boolean =
        source.playbackInfo?.isLowLatency == true

    /** Prepares the current source again at the current position, keeping playWhenReady. */
    fun restartSource() {
        val source = source ?: return
        // prepare uses this position when it is positive; at 0 it falls back to any held seek.
        source.setStartPosition(currentPosition)
        prepare(source, options, playWhenReady)
    }

    fun selectVideoTrack(trackId: String?) = setTag(0, trackId)

    /**
     * Type 1 has no case in setTag, so the tag is only recorded in selectedTracks.
     */
    fun selectAudioTrack(trackId: String?) = setTag(1, trackId)

    private fun updateState() {
        val player = exoPlayer ?: return
        state = when (player.playbackState) {
            // After an error the state stays as it is rather than going back to IDLE.
            Media3Player.STATE_IDLE -> if (error != null) state else Player.State.IDLE
            Media3Player.STATE_BUFFERING ->
                if (state == Player.State.PREPARING) Player.State.PREPARING else Player.State.BUFFERING
            Media3Player.STATE_READY -> if (player.playWhenReady) Player.State.PLAYING else Player.State.PAUSED
            Media3Player.STATE_ENDED -> Player.State.FINISHED
            else -> state
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) = updateState()

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updateState()

    override fun onPlayerError(error: PlaybackException) {
        // A live playlist that stopped growing is reported as the refresh failure the error
        // interceptors know.
        val stuck = generateSequence<Throwable>(error) { it.cause }
            .any { it is HlsPlaylistTracker.PlaylistStuckException }
        val cause = if (stuck) PlaylistRefreshException(isStuckReloading = true, isPlayEnd = false, cause = error) else error
        reportError(PrismPlayerException.createForPlayback(cause))
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        progressListener?.invoke(
            PlayerEvent2.VideoFormatChanged(videoSize.width, videoSize.height, 0, videoSize.pixelWidthHeightRatio)
        )
    }

    override fun onRenderedFirstFrame() {
        renderedFirstFrame = true
        progressListener?.invoke(PlayerEvent2.RenderedFirstFrame())
    }

    override fun onPositionDiscontinuity(
        oldPosition: Media3Player.PositionInfo,
        newPosition: Media3Player.PositionInfo,
        reason: Int
    ) {
        // Only seek discontinuities are reported, with the position after the seek.
        if (reason == Media3Player.DISCONTINUITY_REASON_SEEK) {
            progressListener?.invoke(PlayerEvent2.BufferedPositionChanged(newPosition.positionMs))
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        progressListener?.invoke(PlayerEvent2.PlaybackRateChanged(playbackParameters.speed))
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Announces the current stream on every track change, with this class's tag.
        mediaSession?.let { progressListener?.invoke(PlayerEvent2.StreamSelected(it, TAG)) }
    }

    override fun onCues(cueGroup: CueGroup) {
        // The cues' text is joined one per line; an empty cue group sends an empty string.
        progressListener?.invoke(PlayerEvent2.CaptionText(cueGroup.cues.joinToString("\n", transform = CueTextExtractor)))
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Only HLS manifests go on; other timelines are ignored.
        val manifest = exoPlayer?.currentManifest as? HlsManifest ?: return
        // Uri.EMPTY stands in when no stream is playing.
        val uri = mediaSession?.uri ?: Uri.EMPTY
        ManifestChangedAction(manifest.mediaPlaylist, this, uri).invoke()
    }

    companion object {
        private const val TAG = "OxePlayer"
    }
}
