/*
 * Wraps another Player and changes what it reports while that player is not ready and its duration
 * exceeds five minutes: it then reports a shorter duration taken from durationRange. The gap
 * between the real duration and the reported one is an offset. It is subtracted from current,
 * buffered and window positions going out, and added back to seek targets coming in. The inner
 * player's progress events pass through a listener installed in init, which shifts events that
 * carry positions. That listener also records when a started state was first seen, and the
 * timestamp lets the reported duration grow from durationRange.first toward durationRange.last.
 * Every other member delegates unchanged.
 */
package com.naver.prismplayer.player

import android.os.SystemClock
import android.view.Surface
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.audio.AudioEffectParams
import java.util.concurrent.TimeUnit

class FakeLiveWindowPlayer(
    private val player: Player,
    private val durationRange: kotlin.ranges.LongRange = kotlin.ranges.LongRange(120000L, 120000L)
) : Player {
    companion object {
        /**
         * The inner duration must be strictly greater than this (300000 ms) for the window to
         * apply, so a duration of exactly 300000 is passed through unchanged.
         */
        val LIVE_WINDOW_MS = TimeUnit.MINUTES.toMillis(5L)
    }

    private val isLiveWindow: Boolean
        get() = !isReady && player.duration > LIVE_WINDOW_MS

    // Difference between the inner player's duration and the reported window duration.
    private val liveOffset: Long
        get() = player.duration - duration
    /**
     * elapsedRealtime in ms of the first started-state event since the last non-started state, or
     * 0 when none has been seen. Only the first of several consecutive started-state events sets
     * it.
     */
    private var pausedAt = 0L

    private var onPlayerEvent: ((PlayerEvent2) -> Unit)? = null
    private var onPlayerMessage: ((PlayerEvent) -> Unit)? = null

    init {
        // Installed once at construction. The outer listeners are read at each event, so they can
        // be replaced later without reinstalling this.
        player.progressListener = { event ->
            when (event) {
                is PlayerEvent2.StateChanged -> {
                    if (event.state.isStartedState()) {
                        if (pausedAt == 0L) {
                            pausedAt = SystemClock.elapsedRealtime()
                        }
                    } else {
                        pausedAt = 0L
                    }
                    progressListener?.invoke(event)
                }
                is PlayerEvent2.WindowChanged -> {
                    // Window bounds are shifted by the same offset as positions. For example, an
                    // inner window of 480000..600000 with offset 480000 becomes 0..120000.
                    progressListener?.invoke(
                        PlayerEvent2.WindowChanged(
                            start = event.start - liveOffset,
                            end = event.end - liveOffset
                        )
                    )
                }
                is PlayerEvent2.BufferedPositionChanged -> {
                    progressListener?.invoke(
                        PlayerEvent2.BufferedPositionChanged(
                            position = event.position - liveOffset
                        )
                    )
                }
                else -> {
                    progressListener?.invoke(event)
                }
            }
        }
        player.stateListener = { event ->
            stateListener?.invoke(event)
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

    override val duration: Long
        get() = if (isLiveWindow) {
            if (pausedAt == 0L) {
                durationRange.first
            } else {
                // Growth is measured from pausedAt. With a range of 120000..300000 and 30000 ms
                // elapsed the duration is 150000, and after 180000 ms or more it stays at 300000.
                val elapsedMs = SystemClock.elapsedRealtime() - pausedAt
                (durationRange.first + elapsedMs).coerceAtMost(durationRange.last)
            }
        } else {
            player.duration
        }

    /**
     * The offset is always subtracted, but it is zero outside the window. For example, an inner
     * position of 590000 with offset 480000 reports 110000.
     */
    override val currentPosition: Long
        get() = player.currentPosition - liveOffset

    override var state: Player.State
        get() = player.state
        set(state) {
            player.state = state
        }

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

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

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

    override val timeShift: Long
        get() = player.timeShift

    override val liveEdge: Long
        get() = player.liveEdge

    override fun reportError(error: Throwable?) {
        player.reportError(error)
    }

    override fun addCallback(builder: Player.PlayerBuilder?) {
        player.addCallback(builder)
    }

    override fun setConfig(config: PlaybackParams) {
        player.setConfig(config)
    }

    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(muted) {
            player.playWhenReady = muted
        }

    override val isReady: Boolean
        get() = player.isReady

    override val isPlaying: Boolean
        get() = player.isPlaying

    override fun seekTo(position: Long) {
        // Long.MAX_VALUE is passed through untouched, since adding a positive offset to it would
        // overflow. Other targets are mapped back, e.g. 100000 becomes 580000 with offset 480000.
        val actual = if (isLiveWindow && position != Long.MAX_VALUE) {
            position + liveOffset
        } else {
            position
        }
        player.seekTo(actual)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        player.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    override val bufferedPosition: Long
        get() = player.bufferedPosition - liveOffset

    /**
     * Not shifted by the offset, unlike bufferedPosition.
     */
    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override fun setTag(index: Int, tag: String?) {
        player.setTag(index, tag)
    }

    override fun setTrackEnabled(index: Int, enabled: Boolean) {
        player.setTrackEnabled(index, enabled)
    }

    override fun stop() {
        player.stop()
    }

    override fun release() {
        player.release()
    }

    override fun dispatchAction(action: PlayerAction) {
        player.dispatchAction(action)
    }

}
