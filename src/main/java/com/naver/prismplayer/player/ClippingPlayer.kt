/*
 * Wraps another Player so that playback covers only a window of the source, from startMs to endMs,
 * where endMs of Long.MIN_VALUE means no end bound. prepare clears any earlier clip state,
 * installs listeners on the wrapped player and then prepares it. The first StreamSelected that
 * arrives while not ready starts the clip: it seeks to startMs, replays a seek requested before
 * that point, and arms a ClipTimer that stops playback with FINISHED once the clip length is
 * reached. Wrapped events are re-emitted through this player's listeners, some of them rewritten,
 * and most other members forward directly to the wrapped player.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.Clip
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

/**
 * Built only through ClippingPlayerFactory, which clamps and validates the bounds before calling
 * this constructor.
 */
class ClippingPlayer private constructor(
        private val player: Player,
        private val startMs: Long = 0L,
        private val endMs: Long = Long.MIN_VALUE
) : Player {
    /**
     * The error property here is always null; failures reach listeners only as ErrorOccurred
     * events sent by reportError.
     */
    override val error: Throwable?
        get() = null

    companion object {
        const val TAG = "ClippingPlayer"
        private const val DEFAULT_INTERVAL_MS = 500L
    }

    override var stateListener: ((PlayerEvent) -> Unit)? = null
    override var progressListener: ((PlayerEvent2) -> Unit)? = null

    /**
     * StateChanged goes to progressListener only when the new state differs from the old one, so
     * repeated states are collapsed.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, old, new ->
        if (old != new) progressListener?.invoke(PlayerEvent2.StateChanged(new))
    }

    private var clipTimer: ClipTimer? = null
    private var started = false

    /**
     * -Long.MAX_VALUE marks that no seek is pending; because only values above 0 are replayed,
     * seekTo(0) before the clip starts is dropped.
     */
    private var lastSeekMs = -Long.MAX_VALUE

    /**
     * SeekRange is sent only on a false-to-true change; resetClipping sets it back to false, so it
     * fires once per prepare.
     */
    private var playingClipping by Delegates.observable(false) { _, old, new ->
        if (!old && new) {
            stateListener?.invoke(PlayerEvent.SeekRange(clipDuration, player.duration))
        }
    }

    init {
        Logger.error(TAG, "init: $this")
    }

    override fun prepare(source: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        resetClipping()
        registerListeners()
        player.prepare(source, playbackParams, playWhenReady)
    }

    override val isPlaying: Boolean
        get() = player.isPlaying

    override fun dispatchAction(action: PlayerAction) {
        player.dispatchAction(action)
    }

    override val infoMap: Map<Int, String>
        get() = player.infoMap

    /**
     * For example, startMs 10000 and endMs 30000 give 20000, and startMs 5000 with no end on a
     * 60000 source gives 55000.
     */
    val clipDuration: Long
        get() = when {
            endMs != Long.MIN_VALUE && endMs > 0 -> (endMs - startMs).coerceAtLeast(0L)
            endMs == Long.MIN_VALUE && startMs > 0 -> (player.duration - startMs).coerceAtLeast(0L)
            else -> player.duration
        }

    override val currentPosition: Long
        get() = if (player.isReady) player.currentPosition else bufferedPosition

    override val bufferedPosition: Long
        get() {
            return when {
                // startMs is subtracted only after the clip has started and while playing; in
                // every other case the raw source value is returned.
                startMs > 0 && started && player.isPlaying -> (player.bufferedPosition - startMs).coerceAtLeast(0L)
                else -> player.bufferedPosition
            }
        }

    override fun release() {
        resetClipping()
        player.release()
    }

    /**
     * Before the wrapped player is ready, the clip length is reported in place of the source
     * duration.
     */
    override val duration: Long
        get() = if (!player.isReady) clipDuration else player.duration


    private fun registerListeners() {
        player.progressListener = {
            when (it) {
                is PlayerEvent2.StreamSelected -> {
                    progressListener?.invoke(it)
                    // Runs only while the wrapped player is not ready, so later stream selections
                    // do not seek or create another timer.
                    if (!isReady) {
                        started = true
                        if (startMs > 0) {
                            // startMs is an absolute source position, so it is seeked as is.
                            seekSource(startMs, false)
                        }
                        if (lastSeekMs > 0) {
                            // A seek stored before start is relative to the clip, so startMs is
                            // added and this later seek replaces the seek to startMs.
                            seekSource(lastSeekMs, true)
                            lastSeekMs = -Long.MAX_VALUE
                        }

                        val resolvedDuration = endMs - startMs
                        if (endMs != Long.MIN_VALUE && resolvedDuration > 0) {
                            Logger.error(TAG, "TimelineChanged resolvedDuration = $resolvedDuration")
                            // The lambda has no receiver, so this is the ClippingPlayer, and the
                            // clip length is passed in as the timer's startMs.
                            clipTimer = ClipTimer(this, resolvedDuration) {
                                stop()
                                state = Player.State.FINISHED
                            }
                        }
                    }
                }
                is PlayerEvent2.StateChanged -> {
                    if (it.state == Player.State.PLAYING && started) {
                        // A clip that starts at or beyond the source end is turned into an error,
                        // and the state is set to IDLE, not PLAYING.
                        if (startMs >= player.duration) {
                            stop()
                            reportError(ErrorCode.AdCodes.Clip.startExceedsEnd.toException("startMs >= player.duration"))
                            state = Player.State.IDLE
                        } else {
                            playingClipping = true
                            state = it.state
                        }
                    } else {
                        state = it.state
                    }
                }
                is PlayerEvent2.BufferedPositionChanged -> {
                    // The wrapped value is discarded and this player's currentPosition is sent in
                    // its place.
                    progressListener?.invoke(PlayerEvent2.BufferedPositionChanged(currentPosition))
                }
                is PlayerEvent2.ErrorOccurred -> {
                    reportError(it.throwable)
                }
                else -> progressListener?.invoke(it)
            }
            clipTimer?.onEvent(it)
        }

        player.stateListener = {
            stateListener?.invoke(it)
        }
    }

    private fun clearListeners() {
        player.progressListener = null
        player.stateListener = null
    }


    /**
     * Listeners are cleared as well, so nothing is forwarded after stop or release until prepare
     * registers them again.
     */
    private fun resetClipping() {
        started = false
        playingClipping = false
        clipTimer?.cancel()
        clipTimer = null
        clearListeners()
    }

    override fun stop() {
        // The wrapped player is stopped before the listeners are detached.
        player.stop()
        resetClipping()
    }

    private fun seekSource(position: Long, clipRelative: Boolean) {
        when (clipRelative) {
            true -> player.seekTo(toSourcePosition(position))
            else -> player.seekTo(position)
        }
    }

    /**
     * For example, with startMs 10000 a clip position of 3000 becomes source position 13000.
     */
    private fun toSourcePosition(position: Long): Long {
        return if (startMs > 0) position + startMs else position
    }

    override fun seekTo(position: Long) {
        // Before the clip has started, the position is only stored; registerListeners applies it
        // once the stream is selected.
        if (!started) {
            lastSeekMs = position
            return
        }
        seekSource(position, true)
    }

    private class ClipTimer(
            private val player: Player,
            private val startMs: Long,
            private val intervalMs: Long = DEFAULT_INTERVAL_MS,
            private val block: () -> Unit
    ) {
        private var timerDisposable: Disposable? = null
        /**
         * Keeps block to a single run until cancel clears the flag.
         */
        private val fired = AtomicBoolean(false)

        fun checkTrigger(position: Long) {
            // A position of 0 never triggers, so a player still reporting 0 cannot end the clip.
            if (position > 0 && startMs <= position && !fired.get()) {
                block()
                fired.set(true)
            }
        }

        fun cancel() {
            disposeTimer()
            fired.set(false)
        }

        fun onEvent(event: PlayerEvent2) {
            when (event) {
                is PlayerEvent2.StateChanged -> {
                    when (event.state) {
                        Player.State.PLAYING -> {
                            if (!player.isReady) {
                                // Polling is started only when isReady is false, and any state
                                // other than PLAYING stops it.
                                schedule()
                            }
                        }
                        else -> disposeTimer()
                    }
                }
                is PlayerEvent2.WindowChanged -> {
                    if (!player.isReady) {
                        checkTrigger(player.currentPosition)
                    }
                }

                else -> {}
            }
        }

        private fun disposeTimer() {
            timerDisposable?.dispose()
            timerDisposable = null
        }

        private fun schedule() {
            disposeTimer()
            // Emits once at once and then every intervalMs on the Android main thread, each tick
            // checking the current position; schedule first disposes any earlier subscription.
            timerDisposable = io.reactivex.Observable
                    .interval(0L, intervalMs, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { checkTrigger(player.currentPosition) }
        }
    }

    override fun reportError(throwable: Throwable?) {
        // A null throwable is dropped without notifying anyone.
        if (throwable != null) progressListener?.invoke(PlayerEvent2.ErrorOccurred(throwable))
    }

    override val isReady: Boolean
        get() = player.isReady

    override fun addCallback(callback: Player.PlayerBuilder?) {
        player.addCallback(callback)
    }

    override val source: PlaybackSource?
        get() = player.source

    override var options: PlaybackParams
        get() = player.options
        set(value) {
            player.options = value
        }

    override var mediaSession: StreamSource?
        get() = player.mediaSession
        set(mediaSession) {
            player.mediaSession = mediaSession
        }

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(value) {
            player.playWhenReady = value
        }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override var speed: Float
        get() = player.speed
        set(speed) {
            player.speed = speed
        }

    override fun setTag(key: Int, tag: String?) {
        player.setTag(key, tag)
    }

    override fun setTrackEnabled(type: Int, enabled: Boolean) {
        player.setTrackEnabled(type, enabled)
    }

    override fun hasTrack(type: Int): Boolean {
        return player.hasTrack(type)
    }

    override val defaultTrack: Int?
        get() = player.defaultTrack

    override var audioEffects: Set<AudioEffectParams>?
        get() = player.audioEffects
        set(effects) {
            player.audioEffects = effects
        }

    override val timeShift: Long
        get() = player.timeShift

    override val liveEdge: Long
        get() = player.liveEdge

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    override val currentTrack: Int?
        get() = player.currentTrack

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

    override var surface: Surface?
        get() = player.surface
        set(surface) {
            player.surface = surface
        }

    class ClippingPlayerFactory(
            private val playerFactory: Player.PlayerBuilder,
            private val clip: Clip?,
            private val maxDurationMs: Long
    ) : PlayerProvider {
        override val fallback: Player.PlayerBuilder
            get() = playerFactory

        override val currentPlayer: Player?
            @Throws(PrismPlayerException::class)
            get() {
                // Without a clip, no clipping player is built and null is returned.
                val c = clip ?: return null
                // A negative start is clamped to 0, and an explicit negative end also becomes 0.
                val startMs = 0L.coerceAtLeast(c.startMsValue)
                val endMs = if (c.endMsValue != Long.MIN_VALUE) {
                    0L.coerceAtLeast(c.endMsValue)
                } else {
                    c.endMsValue
                }

                val resolvedEndMs = when {
                    // An end past maxDurationMs drops the end bound, so playback runs to the
                    // source end; for example, max 60000 with end 90000 gives Long.MIN_VALUE.
                    maxDurationMs > 0 && endMs > maxDurationMs -> Long.MIN_VALUE
                    else -> endMs
                }

                // With start 5000 and end 5000 this throws, because an empty or reversed window is
                // rejected before any player is created.
                if (resolvedEndMs != Long.MIN_VALUE && startMs >= resolvedEndMs) {
                    throw ErrorCode.AdCodes.Clip.startExceedsEnd.toException("endMs != Player.C.TIME_END_OF_SOURCE && startMs >= endMs")
                }

                return ClippingPlayer(playerFactory.create(), startMs, resolvedEndMs)
            }
    }
}
