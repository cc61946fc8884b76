/*
 * Tracks how far playback lags behind the live edge, where zero means at the edge. After a seek or
 * a position discontinuity sets the invalidate flag, the next state callback recomputes
 * storedTimeShift from duration minus position and any seek drift, then resets the StopWatch.
 * State callbacks start and pause that clock. The timeShift getter adds its elapsed time to the
 * stored value during a live broadcast and subtracts it once the broadcast has ended.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.formatTime
import kotlin.math.abs

class DefaultTimeShiftAdjuster(
    private val minTimeShiftForRealTimePlayback: Long
) : BaseTimeShiftAdjuster() {
    /**
     * A stored value of 0 keeps the result at 0 whatever the clock shows. E.g. stored 1 ms with 10
     * s elapsed reads 10001 while live, and 0 after the end.
     */
    override val timeShift: Long
        get() = if (storedTimeShift > 0)
            if (broadcastEnded) (storedTimeShift - clock.elapsedMillis).coerceAtLeast(0L)
            else storedTimeShift + clock.elapsedMillis
        else 0

    private var storedTimeShift = 0L
    private var seekDrift = 0L
    private var invalidate = true
    private var clock = StopWatch()
    private var timeShiftReason: String = ""

    private fun computeTimeShift(): Long = when (seekDrift) {
        0L -> {
            // No seek drift: derive the time shift from the current duration and position.
            computeDefaultTimeShift(duration - position)
        }
        else -> {
            // The previous timeShift and the seek drift are both known.
            val timeShift = this.timeShift
            // At the edge a forward seek cannot go further ahead, so the edge is kept.
            if (timeShift.isInLiveEdge() && seekDrift.isToTheFuture()) {
                timeShiftReason = "ignored: was in live edge & seek to future"
                0L
            } else {
                val exact = (duration - position).coerceAtLeast(0L)
                // Previous shift minus the drift: a 10 s seek back (drift -10000) from 30000
                // expects 40000.
                val expect = (timeShift + -seekDrift).coerceAtLeast(0L)
                when {
                    exact.isInLiveEdge() && expect.isInLiveEdge() -> {
                        // Both the exact and the expected values are at the live edge.
                        timeShiftReason = "edge beyond doubt!"
                        0L
                    }
                    (abs(exact - expect) < minTimeShiftForRealTimePlayback) -> {
                        // Exact and expected values are close: use the expected one, below 500ms counts as live edge.
                        timeShiftReason = "by expectation"
                        // With a minimum of 3000, exact 39000 and expect 40000 differ by 1000, so
                        // 40000 is kept.
                        expect.takeIf { t -> t >= 500L } ?: 0L
                    }
                    else -> {
                        computeDefaultTimeShift(duration - position)
                    }
                }
            }
        }
    }

    /**
     * Time shift from the distance to the live edge.
     * Values below [minTimeShiftForRealTimePlayback] are treated as the live edge.
     */
    private fun computeDefaultTimeShift(default: Long) = when {
        // E.g. with a minimum of 3000, a distance of 2000 counts as the edge.
        default < minTimeShiftForRealTimePlayback -> {
            timeShiftReason = "near edge (< $minTimeShiftForRealTimePlayback)"
            0L
        }
        else -> {
            timeShiftReason = "somewhere in the past"
            default.coerceAtLeast(0L)
        }
    }

    private fun invalidateTimeShiftAndClock(state: Player.State, prevState: Player.State) {
        if (invalidate) {
            // Compute initial timeShift then reset clock
            storedTimeShift = computeTimeShift()
            if (Logger.isEnabled) {
                Logger.debug(
                    tag,
                    "computeTimeShift: timeShift=${storedTimeShift.takeIf { it != 0L }?.formatTime() ?: "EDGE"}, seekDrift=${seekDrift.formatTime(showSign = true)}, `${timeShiftReason}`"
                )
            }
            // The clock is reset only after computeTimeShift, which reads the getter and still
            // needs the elapsed time. Clearing seekDrift makes a later recompute without a seek
            // use duration and position alone.
            clock.reset()
            invalidate = false
            seekDrift = 0L
        }
        Logger.debug(tag, "adjust: $state <- $prevState, broadcastEnded=$broadcastEnded")
        if (broadcastEnded) {
            when (state) {
                Player.State.PLAYING -> storedTimeShift.let {
                    // Bumping 0 to 1 lets the getter's positive check pass so the clock counts.
                    // Here the lag can only shrink toward 0.
                    if (it == 0L) storedTimeShift = 1L
                    clock.start()
                }
                Player.State.BUFFERING -> when (prevState) {
                    Player.State.PLAYING -> clock.start()
                    Player.State.PAUSED -> clock.pause()
                    else -> Unit
                }
                Player.State.PAUSED -> clock.pause()
                Player.State.FINISHED -> storedTimeShift = 0
                else -> Unit
            }
        } else {
            when (state) {
                // While playing live the clock is stopped, so the lag stays at its stored value.
                Player.State.PLAYING -> clock.pause()
                Player.State.BUFFERING -> when (prevState) {
                    Player.State.PLAYING -> clock.pause()
                    Player.State.PAUSED -> clock.start()
                    else -> Unit
                }
                Player.State.PAUSED -> {
                    // Same bump, so a pause at the edge starts growing the lag.
                    if (storedTimeShift == 0L) storedTimeShift = 1L
                    clock.start()
                }
                Player.State.FINISHED -> storedTimeShift = 0
                else -> Unit
            }
        }
    }

    override fun onBroadcastEnded() {
        super.onBroadcastEnded()
        // The current state is passed as both current and previous, re-arming the clock after the
        // base handling.
        invalidateTimeShiftAndClock(state, state)
    }

    override fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        invalidateTimeShiftAndClock(state, prevState)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        Logger.warn(tag, "onPositionDiscontinuity: $reason")
        // Reason 2 leaves both the stored value and the flag as they are.
        if (reason == 2) {
            return
        }
        invalidate = true // Recompute timeShift on the next state change
    }

    override fun onSeekBy(position: Long) {
        // Big enough and zero-forced value
        seekDrift = if (abs(position) > 500L) position else 0L
        Logger.warn(tag, "onSeek: ${seekDrift.formatTime(showSign = true)}, timeShift=${timeShift.formatTime()}")
        // Drifts of 500 ms or less were zeroed, so their recompute falls back to duration minus
        // position. The new value is taken on the next state callback.
        invalidate = true
    }

    private fun Long.isInLiveEdge() = this == 0L
    private fun Long.isToTheFuture() = this > 0L
}
