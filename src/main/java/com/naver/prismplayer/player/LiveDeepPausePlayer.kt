/*
 * Wraps another Player so a stream can be put into a deep pause: the inner player is actually
 * stopped while callers keep seeing a paused player. Turning deep pause on through isDeepPause or
 * a DEEP_PAUSE action captures position, duration, live edge, playWhenReady and state into a
 * snapshot. It then stops the inner player and emits a PAUSED state. While the snapshot exists,
 * inner events are withheld and the getters answer from it. Turning deep pause off re-prepares the
 * inner player with its own source and the current options and restores the saved playWhenReady.
 * stop, release and prepare with playWhenReady true drop the request and snapshot without
 * re-preparing.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams

class LiveDeepPausePlayer(
    private val player: Player
) : Player {

    /**
     * Decorates another builder so each player it creates is wrapped in a LiveDeepPausePlayer.
     */
    class Factory(
        val factory: Player.PlayerBuilder
    ) : Player.PlayerBuilder {
        override fun create(): Player {
            return LiveDeepPausePlayer(factory.create())
        }

        override fun create(source: PlaybackSource?): Player {
            return LiveDeepPausePlayer(factory.create(source))
        }
    }

    /**
     * The requested mode. It can be true before any snapshot exists, when the inner player was
     * IDLE at request time.
     */
    private var deepPauseRequested = false
    /**
     * Set only during reset, so that clearing isDeepPause there does not run the wake-up path in
     * applyDeepPause.
     */
    private var resetting: Boolean = false
    private var snapshot: DeepPauseSnapshot? = null
    private var onPlayerEvent: ((PlayerEvent2) -> Unit)? = null
    private var onPlayerMessage: ((PlayerEvent) -> Unit)? = null

    init {
        player.progressListener = { event ->
            if (event is PlayerEvent2.StateChanged) {
                // Runs before the isDeepPaused check below. A request made while the inner player
                // was IDLE therefore takes effect on its next state change, and the event that
                // triggers the snapshot is itself withheld.
                applyDeepPause()
            }
            if (!isDeepPaused) {
                progressListener?.invoke(event)
            }
        }
        player.stateListener = { event ->
            if (!isDeepPaused) {
                stateListener?.invoke(event)
            }
        }
    }

    override var progressListener: ((PlayerEvent2) -> Unit)?
        get() = onPlayerEvent
        set(value) {
            onPlayerEvent = value
        }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = onPlayerMessage
        set(value) {
            onPlayerMessage = value
        }

    val isDeepPaused: Boolean
        get() = snapshot != null

    override val duration: Long
        get() = snapshot?.duration ?: player.duration

    override var state: Player.State
        get() = if (isDeepPaused) Player.State.PAUSED else player.state
        set(state) {
            player.state = state
        }

    override val timeShift: Long
        get() = player.timeShift

    override val liveEdge: Long
        get() = snapshot?.livePosition ?: player.liveEdge

    override var audioEffects: Set<AudioEffectParams>?
        get() = player.audioEffects
        set(effects) {
            player.audioEffects = effects
        }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    override var mediaSession: StreamSource?
        get() = player.mediaSession
        set(mediaSession) {
            player.mediaSession = mediaSession
        }

    override val currentTrack: Int?
        get() = player.currentTrack

    override val defaultTrack: Int?
        get() = player.defaultTrack

    override fun hasTrack(index: Int): Boolean {
        return player.hasTrack(index)
    }

    override var playWhenReady: Boolean
        get() = if (isDeepPaused) false else player.playWhenReady
        set(muted) {
            if (isDeepPaused) {
                // The new value is stored first. When true cancels the deep pause below, the
                // wake-up then restores playWhenReady as true. A false value keeps the deep pause
                // and only updates what will be restored.
                snapshot = snapshot?.copy(playWhenReady = muted)
                if (muted) {
                    Logger.debug(TAG, "deep pause canceled by `playWhenReady`")
                    isDeepPause = false
                }
            } else {
                player.playWhenReady = muted
            }
        }

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

    override val isReady: Boolean
        get() = player.isReady

    override val isPlaying: Boolean
        get() = player.isPlaying

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun prepare(
        mediaStreamSource: PlaybackSource,
        playbackParams: PlaybackParams,
        playWhenReady: Boolean
    ) {
        // Only a prepare that starts playback cancels deep pause. With false, the request and any
        // snapshot stay in place.
        if (playWhenReady) {
            reset("prepare")
        }
        player.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    var isDeepPause: Boolean
        get() = deepPauseRequested
        set(value) {
            // Repeating the current value does nothing, so the snapshot is not retaken or dropped
            // twice.
            if (deepPauseRequested == value) {
                return
            }
            deepPauseRequested = value
            applyDeepPause()
        }

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override val currentPosition: Long
        get() = snapshot?.position ?: player.currentPosition

    override val source: PlaybackSource?
        get() = player.source

    override val error: Throwable?
        get() = player.error

    override var options: PlaybackParams
        get() = player.options
        set(value) {
            player.options = value
        }
    override val infoMap: Map<Int, String>
        get() = player.infoMap

    override var speed: Float
        get() = player.speed
        set(speed) {
            player.speed = speed
        }

    override var surface: Surface?
        get() = player.surface
        set(surface) {
            player.surface = surface
        }

    override fun reportError(error: Throwable?) {
        player.reportError(error)
    }

    override fun addCallback(builder: Player.PlayerBuilder?) {
        player.addCallback(builder)
    }

    override fun setConfig(config: PlaybackParams) {
        player.setConfig(config)
    }

    override fun setTag(index: Int, tag: String?) {
        player.setTag(index, tag)
    }

    override fun setTrackEnabled(index: Int, enabled: Boolean) {
        player.setTrackEnabled(index, enabled)
    }

    override fun stop() {
        reset("stop")
        player.stop()
    }

    override fun release() {
        reset("release")
        player.release()
    }

    override fun dispatchAction(action: PlayerAction) {
        when (action.name) {
            "DEEP_PAUSE" -> {
                // Consumed here and never forwarded. Only a userData of exactly true turns deep
                // pause on; false, null or any other value turns it off.
                this.isDeepPause = action.userData == true
            }
            else -> {
                player.dispatchAction(action)
            }
        }
    }

    // Stops the inner player while deep pause is requested and restores it from the snapshot afterwards.
    fun applyDeepPause() {
        if (resetting) {
            return
        }
        // Already stopped and still requested, so there is nothing to retake; this keeps repeated
        // state changes from replacing the snapshot.
        if (isDeepPaused) {
            if (deepPauseRequested) {
                return
            }
        }
        if (deepPauseRequested) {
            // An IDLE player has nothing to capture, so the request stays pending until a later
            // StateChanged retries.
            if (player.state == Player.State.IDLE) {
                return
            }
            val snapshot = DeepPauseSnapshot(
                position = player.currentPosition,
                duration = player.duration,
                livePosition = player.liveEdge,
                playWhenReady = player.playWhenReady,
                state = player.state
            )
            this.snapshot = snapshot
            Logger.error(TAG, "deep pause... $snapshot")
            player.stop()
            // Calls the outer listener directly, bypassing the suppression in init, and only when
            // the captured state was not already PAUSED. For example, a PLAYING snapshot produces
            // one PAUSED event.
            if (this.snapshot?.state != Player.State.PAUSED) {
                progressListener?.invoke(PlayerEvent2.StateChanged(Player.State.PAUSED))
            }
        } else {
            // The snapshot is cleared before prepare so that events from the re-prepared player
            // are forwarded again. If there is no snapshot or no source, nothing is re-prepared.
            val snapshot = snapshot.also { this.snapshot = null }
            val source = player.source
            if (snapshot != null && source != null) {
                Logger.error(TAG, "wake up!! $snapshot")
                // Prepared with playWhenReady false and then given the saved flag. Playback
                // therefore resumes only if it was requested at snapshot time or set to true
                // during the deep pause.
                player.prepare(
                    mediaStreamSource = source,
                    playbackParams = options,
                    playWhenReady = false
                )
                player.playWhenReady = snapshot.playWhenReady
            }
        }
    }

    fun reset(reason: String) {
        // Raising the flag makes the isDeepPause assignment below skip applyDeepPause, so the
        // snapshot is discarded and the inner player is not re-prepared.
        resetting = true
        if (deepPauseRequested) {
            Logger.debug(TAG, "deep pause canceled by `reset: $reason`")
        }
        isDeepPause = false
        snapshot = null
        resetting = false
    }

    data class DeepPauseSnapshot(
        val position: Long,
        val duration: Long,
        val livePosition: Long,
        val playWhenReady: Boolean,
        val state: Player.State,
    )

    companion object {
        private const val TAG = "DeepPausePlayer"
    }
}
