/*
 * Adapts Android's MediaPlayer to the player interface: prepare hands the source URI to
 * prepareAsync, and the inner listener turns MediaPlayer callbacks into state changes and
 * PlayerEvent2 events for progressListener. One flag, set by setLooping(true) in onPrepared and
 * cleared by setLooping(false) in prepare, stop and reset, gates positions, durations and
 * commands. Volume, surface, speed and seek calls made while the flag is clear go into a named
 * queue that onPrepared drains in order before it starts or pauses according to playWhenReady.
 * release resets and drops the MediaPlayer, so the next prepare builds a new one.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.media.MediaPlayer
import android.media.TimedText
import android.os.Build
import android.view.Surface
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.utils.IntSize
import java.io.IOException
import kotlin.math.min

internal class AndroidMediaPlayer(
    private val context: Context,
    private val eventHandler: PlayerCapabilities?
) : ErrorReportingPlayer {
    /**
     * Created lazily in prepare and reused across prepares; only release nulls it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * One listener instance, moved to whichever MediaPlayer prepare uses.
     */
    private val listener = MediaPlayerListener()

    /**
     * Filled by onVideoSizeChanged; its width and height back defaultTrack and currentTrack.
     */
    private val videoSize = IntSize(0, 0)
    private var mediaStream: PlaybackSource? = null
    private var mediaSource: StreamSource? = null

    /**
     * The readiness flag that isPlaying returns; only setLooping writes it.
     */
    private var prepared: Boolean = false
    /**
     * Kept even before preparation so onPrepared can decide between start and pause.
     */
    private var playWhenReadyValue: Boolean = false

    private var currentVolume: Float = 1f
    private var playbackSpeed: Float = 1f

    /**
     * Last percentage from onBufferingUpdate; never cleared on reset.
     */
    private var bufferPercent: Int = 0

    private var currentSurface: Surface? = null
    private var eventCallback: ((PlayerEvent2) -> Unit)? = null
    private var playerEventCallback: ((PlayerEvent) -> Unit)? = null
    private var playbackParams: PlaybackParams? = null

    private var lastError: Throwable? = null
    private var playerState: Player.State = Player.State.IDLE
    private var audioTracks: Set<AudioEffectParams>? = null

    /**
     * Named jobs waiting for onPrepared, at most one per name.
     */
    private val pendingJobs = mutableListOf<Pair<String, (MediaPlayer) -> Unit>>()

    override fun setTag(id: Int, value: String?) {

    }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = playerEventCallback
        set(callback) {
            playerEventCallback = callback
        }

    override var progressListener: ((PlayerEvent2) -> Unit)?
        get() = eventCallback
        set(callback) {
            eventCallback = callback
        }

    override fun setConfig(params: PlaybackParams) {
        playbackParams = params
    }

    override fun prepare(mediaStream: PlaybackSource, playbackParams: PlaybackParams, reset: Boolean) {
        // A reset also clears pending jobs, detaches the listener and forgets the stream; the
        // non-reset path keeps queued jobs and listeners.
        if (reset) {
            reset()
        } else {
            mediaPlayer?.reset()
        }

        // Clears the flag that isPlaying reads, so every job from executeWhenPrepared queues
        // until onPrepared sets it again.
        setLooping(false)

        // Reuses the MediaPlayer left after a reset, or creates one after release or on first use.
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        // attachTo first detaches from the previous player, so callbacks come from one MediaPlayer
        // at a time.
        listener.attachTo(player)

        this.mediaStream = mediaStream
        this.playbackParams = playbackParams

        // Stores playbackInfo as mediaSource; the non-null URI below comes from the same
        // playbackInfo, which is what the later mediaSource!! relies on.
        mediaSession = mediaStream.playbackInfo
        state = Player.State.PREPARING

        val mediaUri = mediaStream.playbackInfo?.uri
        if (mediaUri == null) {
            // Without a URI, prepareAsync never runs and the state stays PREPARING; lastError is
            // not set.
            eventCallback?.invoke(PlayerEvent2.ErrorOccurred(IllegalStateException()))
        } else {
            Logger.error(TAG, "prepare...$mediaUri, reset=$reset")
            if (reset) {
                // 미디어 변경을 알려준다.
                val mediaDimension = mediaStream.playbackParams
                sendEvents(
                    PlayerEvent2.StreamSelected(mediaSource!!, TAG),
                    PlayerEvent2.MediaDimensionChanged(if (mediaSource?.isAudioTrack == true) MediaDimension() else mediaDimension),
                )
            }
            try {
                player.setDataSource(context, mediaUri)
            } catch (e: Exception) {
                // The error goes to progressListener only, and the early return skips
                // prepareAsync.
                eventCallback?.invoke(PlayerEvent2.ErrorOccurred(e))
                return
            }

            surface?.let {
                Logger.verbose(TAG, "prepare...setSurface")
                // Surface and volume are applied directly here because the queue only drains after
                // preparation.
                player.setSurface(it)
            }
            player.setVolume(volume, volume)
            // Asynchronous; onPrepared sets the flag and runs queued jobs later.
            player.prepareAsync()
        }
    }

    override fun addCallback(c: Player.PlayerBuilder?) {
        super.addCallback(c)
    }

    override fun setLooping(looping: Boolean) {
        // Acts only on a change; switching on also passes header entry 2 to setTag.
        if (prepared != looping) {
            prepared = looping
            if (looping) {
                setTag(2, infoMap[2])
            }
        }
    }

    override val currentPosition: Long get() {
        // Reads 0 until onPrepared sets the flag, and again after stop or reset.
        return if (isPlaying) mediaPlayer?.currentPosition?.toLong() ?: 0L else 0L
    }

    override val duration: Long
        get() = if (isPlaying) mediaPlayer?.duration?.toLong() ?: 0L else 0L

    override val contentDuration: Long
        get() = duration

    /**
     * Bufferedposition is the same value as currentPosition.
     */
    override val bufferedPosition: Long
        get() = currentPosition

    override val bufferedDuration: Long
        get() = min(currentPosition + getBufferOffset(), duration)

    fun getBufferOffset(): Long {
        // bufferPercent is the share of the content buffered or played, so the offset is the part past
        // the position: 60000 ms at 50% with position 10000 gives 20000 ms. Zero percent yields 0.
        return if (isPlaying && bufferPercent > 0) {
            (duration * bufferPercent / 100 - currentPosition).coerceAtLeast(0L)
        } else {
            0L
        }
    }

    override fun stop() {
        // Clearing the flag first makes later setters queue instead of calling the stopped player.
        setLooping(false)
        mediaPlayer?.stop()
    }

    override val isPlaying: Boolean
        get() = prepared

    override var playWhenReady: Boolean
        get() = playWhenReadyValue
        set(value) {
            playWhenReadyValue = value
            // Before preparation only the stored value changes; onPrepared applies it.
            if (isPlaying) {
                if (playWhenReady) {
                    mediaPlayer?.start()
                } else {
                    mediaPlayer?.pause()
                }
            }
        }

    override val isReady: Boolean
        get() = false

    override fun release() {
        // reset detaches listeners and clears the queue before MediaPlayer.release.
        reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun seekTo(position: Long) {
        executeWhenPrepared("seekTo") {
            @Suppress("NAME_SHADOWING")
            var position = position
            // Long.MAX_VALUE means the end for ad playback and the start otherwise.
            if (position == Long.MAX_VALUE) {
                position = if (mediaStream?.isAdPlayback == true) {
                    it.duration.toLong()
                } else {
                    0L
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and above seek to the closest frame; older versions take an int position.
                it.seekTo(position, MediaPlayer.SEEK_CLOSEST)
            } else {
                it.seekTo(position.toInt())
            }
        }
    }

    override val defaultTrack: Int?
        get() = if (videoSize.getWidth() > 0) videoSize.getWidth() else null
    override val currentTrack: Int?
        get() = if (videoSize.getHeight() > 0) videoSize.getHeight() else null
    override var speed: Float
        get() = playbackSpeed
        set(speed) {
            // Unchanged values queue nothing; the job rewrites only the speed on the MediaPlayer's
            // current playback parameters.
            if (playbackSpeed != speed) {
                playbackSpeed = speed
                executeWhenPrepared("playbackSpeed") {
                    val playbackParams = it.playbackParams
                    it.playbackParams = playbackParams.setSpeed(speed)
                }
            }
        }
    override val timeShift: Long
        get() = super.timeShift
    override val liveEdge: Long
        get() = 0L
    override val source: PlaybackSource?
        get() = mediaStream
    override var mediaSession: StreamSource?
        get() = mediaSource
        set(source) {
            mediaSource = source
        }
    override var options: PlaybackParams
        get() = playbackParams ?: PlayerConfigs.defaultConfig()
        set(params) {
            playbackParams = params
        }
    override var volume: Float
        get() = currentVolume
        set(volume) {
            // The same value on both channels; skipped when equal to the stored one.
            if (currentVolume != volume) {
                currentVolume = volume
                executeWhenPrepared("volume") {
                    it.setVolume(volume, volume)
                }
            }
        }
    override var surface: Surface?
        get() = currentSurface
        set(surface) {
            // A null surface is compared and queued like any other value.
            if (currentSurface != surface) {
                currentSurface = surface
                executeWhenPrepared("surface") {
                    it.setSurface(surface)
                }
            }
        }
    override var audioEffects: Set<AudioEffectParams>?
        get() = audioTracks
        set(effects) {
            audioTracks = effects
        }
    override var state: Player.State
        get() = playerState
        set(state) {
            // Every assignment emits StateChanged, even when the state is unchanged.
            playerState = state
            Logger.error(TAG, "state=${this.state}")
            progressListener?.invoke(PlayerEvent2.StateChanged(state))
        }
    override val error: Throwable?
        get() = lastError

    override fun handleError(e: Throwable) {
        super.handleError(e)
    }

    override fun reportError(e: Throwable?) {
        lastError = e
    }

    override fun dispatchAction(action: PlayerAction) {
        // Actions are matched by name; unknown names are ignored.
        when (action.name) {
            "DIMENSION_REQUIRE" -> {
                source
                    ?.playbackParams
                    ?.let { sendEvent(PlayerEvent2.MediaDimensionChanged(it)) }
            }
            "SOURCE_RESTART" -> {
                // userData of any other type becomes null, which restarts without excluded
                // features or a seek.
                restart(action.userData as? RestartParams)
            }
        }
    }

    override fun getExtra(id: String): Any? {
        return super.getExtra(id)
    }

    override val infoMap: Map<Int, String>
        get() = source?.headers ?: emptyMap()

    private fun restart(params: RestartParams?) {
        // No-op when no source is loaded.
        val mediaStream = source ?: return

        // A non-reset prepare keeps queued jobs and listeners and sends no StreamSelected event.
        prepare(mediaStream.excludeFeatures(params?.deniedFeatures), options, false)

        if (params != null && params.positionMs > 0L) {
            // Only positive positions seek; the seek queues because prepare has just cleared the
            // flag.
            seekTo(params.positionMs)
        }
    }

    private fun reset() {
        // Order matters: the flag and queue are cleared and listeners detached before the
        // MediaPlayer resets, so callbacks from the old session no longer reach this class.
        setLooping(false)
        pendingJobs.clear()
        listener.detach()
        mediaPlayer?.reset()
        // Emits StateChanged(IDLE) through the state setter.
        state = Player.State.IDLE
        mediaStream = null
        playbackParams = null
        reportError(null)
    }

    // Runs the job now if prepared, otherwise queues it (replacing any pending job with the same name).
    private fun executeWhenPrepared(name: String, job: (MediaPlayer) -> Unit) {
        val player = mediaPlayer
        if (isPlaying && player != null) {
            job(player)
        } else {
            // A replaced job moves to the end: queuing volume, surface, volume leaves [surface,
            // volume].
            pendingJobs.removeAll { it.first == name }
            pendingJobs.add(Pair(name, job))
        }
    }

    private inner class MediaPlayerListener :
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnTimedTextListener {

        /**
         * Remembered so detach clears listeners on the player they were set on.
         */
        private var player: MediaPlayer? = null

        fun attachTo(player: MediaPlayer) {
            detach()
            this.player = player
            player.setOnVideoSizeChangedListener(this)
            player.setOnBufferingUpdateListener(this)
            player.setOnCompletionListener(this)
            player.setOnErrorListener(this)
            player.setOnInfoListener(this)
            player.setOnPreparedListener(this)
            player.setOnSeekCompleteListener(this)
            player.setOnTimedTextListener(this)
        }

        fun detach() {
            player?.let {
                it.setOnVideoSizeChangedListener(null)
                it.setOnBufferingUpdateListener(null)
                it.setOnCompletionListener(null)
                it.setOnErrorListener(null)
                it.setOnInfoListener(null)
                it.setOnPreparedListener(null)
                it.setOnSeekCompleteListener(null)
                it.setOnTimedTextListener(null)
            }
            player = null
        }

        override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
            Logger.error(TAG, "onVideoSizeChanged: ${width}x$height")
            videoSize.setWidth(width)
            videoSize.setHeight(height)
            // Only width and height come from MediaPlayer; the other two fields are fixed at 0 and
            // 1f.
            progressListener?.invoke(
                PlayerEvent2.VideoFormatChanged(width, height, 0, 1f)
            )
        }

        override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
            bufferPercent = percent
        }

        override fun onCompletion(mp: MediaPlayer?) {
            Logger.error(TAG, "onCompletion")
            // The flag is still set, so this setter calls pause on the finished player before the
            // state turns FINISHED.
            playWhenReady = false
            state = Player.State.FINISHED
        }

        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            // Each known error code becomes a named IOException, unsupported media an
            // UnsupportedOperationException, and any other code an IOException carrying it.
            val e = when (what) {
                MediaPlayer.MEDIA_ERROR_MALFORMED -> IOException("MALFORMED")
                MediaPlayer.MEDIA_ERROR_TIMED_OUT -> IOException("TIMED_OUT")
                MediaPlayer.MEDIA_ERROR_SERVER_DIED -> IOException("SERVER_DIED")
                MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> IOException("NOT_VALID_FOR_PROGRESSIVE_PLAYBACK")
                MediaPlayer.MEDIA_ERROR_IO -> IOException()
                MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> UnsupportedOperationException()
                else -> IOException("what=$what")
            }
            Logger.error(TAG, "onError: $what, extra=$extra, e=$e")
            reportError(e)
            progressListener?.invoke(
                PlayerEvent2.ErrorOccurred(e)
            )
            // Returning true marks the error handled, so MediaPlayer does not go on to call
            // onCompletion.
            return true
        }

        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            Logger.error(TAG, "onInfo: $what, extra=$extra")
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    progressListener?.invoke(PlayerEvent2.Stopped())
                }

                MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                    // Lagging is reported on stateListener as BufferingChanged with zeros, not as
                    // a state change.
                    stateListener?.invoke(PlayerEvent.BufferingChanged(0, 0L))
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    state = Player.State.BUFFERING
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    // Buffering end returns to PLAYING or PAUSED from the stored playWhenReady.
                    state = if (playWhenReady) Player.State.PLAYING else Player.State.PAUSED
                }
            }
            return true
        }

        override fun onPrepared(mp: MediaPlayer?) {
            if (mp == null) return

            Logger.error(TAG, "onPrepared")
            // The flag is set before the queue drains, so a setter called inside a job runs at
            // once rather than adding to the list being iterated.
            setLooping(true)
            pendingJobs.forEach {
                Logger.verbose(TAG, "executePendingJob: ${it.first}")
                it.second(mp)
            }
            // Jobs run in insertion order against the prepared player, then the queue empties.
            pendingJobs.clear()
            // playWhenReady returns playWhenReady, set through setMuted. True starts playback and
            // false leaves it paused.
            if(playWhenReady){
                // The state is published before start or pause.
                state = Player.State.PLAYING
                mp.start()
            } else {
                state = Player.State.PAUSED
                mp.pause()
            }

            progressListener?.invoke(
                PlayerEvent2.Stopped()
            )
        }

        override fun onSeekComplete(mp: MediaPlayer?) {
            Logger.verbose(TAG, "onSeekComplete")
            // Reports the position after the seek through BufferedPositionChanged.
            progressListener?.invoke(
                PlayerEvent2.BufferedPositionChanged(currentPosition)
            )
        }

        override fun onTimedText(mp: MediaPlayer?, text: TimedText?) {
            // Timed text is only logged.
            Logger.verbose(TAG, "onTimedText: ${text?.text}")
        }
    }

    companion object {
        /**
         * Used as the log tag and as the origin name in StreamSelected.
         */
        const val TAG = "OemPlayer"
    }
}
