/*
 * Base class for time-shift adjusters that tracks the player state and the broadcast-ended flag,
 * and reads duration and position from a PositionProvider given at start. The two-argument
 * onPlaybackStateChanged hook runs only when the state actually changes, with the previous state
 * passed along. Subclasses that override start, stop or the state callbacks must call super to
 * keep this bookkeeping.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player
import androidx.annotation.CallSuper
import com.naver.prismplayer.live.TimeShiftAdjuster.PositionProvider

/**
 *
 * The [TimeShiftAdjuster] base class.
 *
 */
abstract class BaseTimeShiftAdjuster : TimeShiftAdjuster {
    private var positionProvider: PositionProvider? = null

    val tag by lazy { this.javaClass.simpleName }

    /**
     * Both values read 0 until start supplies a provider.
     */
    val duration: Long
        get() = positionProvider?.duration ?: 0

    val position: Long
        get() = positionProvider?.position ?: 0

    open fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        // do nothing
    }

    var state = Player.State.IDLE
    var broadcastEnded = false

    /**
     * If a provider is already set, stop runs first, so a second start behaves like a restart.
     */
    @CallSuper
    override fun start(positionProvider: PositionProvider) {
        if (this.positionProvider != null) {
            stop()
        }
        this.positionProvider = positionProvider
    }

    @CallSuper
    override fun stop() {
        // do nothing
    }

    @CallSuper
    override fun onPlaybackStateChanged(state: Player.State) {
        // Repeats of the same state are dropped, so the hook sees only real transitions.
        if (this.state == state) {
            return
        }
        val prevState = this.state
        this.state = state
        onPlaybackStateChanged(state, prevState)
    }

    @CallSuper
    override fun onBroadcastEnded() {
        broadcastEnded = true
    }
}
