/*
 * Estimates how far playback lags the live edge. It takes duration minus position at each start,
 * state change, load completion and broadcast end, then adjusts that baseline by the time elapsed
 * on a stopwatch. Small lags are reported as zero, and larger ones are reduced by a default
 * offset.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.formatTime
import com.naver.prismplayer.live.TimeShiftAdjuster.PositionProvider

/**
 *
 * estimateTimeShift() 시점에 duration - position 으로 timeShift를 계산하고, 이후의 경과 시간은 clock으로 보정한다.
 *
 */
class BusyTimeShiftAdjuster(private val minTimeShiftForRealTimePlayback: Long, private val defaultTimeShiftForRealTimePlayback: Long) : BaseTimeShiftAdjuster() {
    /**
     * Baseline lag in milliseconds, recorded at the last estimate.
     */
    private var _timeShift = 0L

    private val clock = StopWatch()

    /**
     * Only PLAYING, PAUSED and BUFFERING keep the measured gap and start the clock; any other
     * state sets the baseline to 0.
     */
    private fun estimateTimeShift(reason: String) {
        val timeShift = duration - position
        Logger.debug(tag, "estimateTimeShift: timeShift=${timeShift.formatTime()}, reason=`$reason`")
        when (state) {
            Player.State.PLAYING, Player.State.PAUSED, Player.State.BUFFERING -> {
                _timeShift = timeShift
                clock.start(true)
            }
            else -> {
                _timeShift = 0
            }
        }
    }

    /**
     * While playing live, the gap stays at the baseline; once the broadcast has ended it shrinks
     * by the elapsed time. While paused or buffering, the gap grows by the elapsed time until the
     * broadcast ends, and after that it stays frozen.
     */
    override val timeShift: Long
        get() = when (state) {
            Player.State.PLAYING -> {
                when {
                    broadcastEnded -> _timeShift - clock.elapsedMillis
                    else -> _timeShift
                }
            }
            Player.State.PAUSED, Player.State.BUFFERING -> {
                when {
                    broadcastEnded -> _timeShift
                    else -> _timeShift + clock.elapsedMillis
                }
            }
            else -> 0L
        }.let { timeShift ->
            when {
                // Example with min 3000 and default 1000: a raw gap of 2500 gives 0, 3000 gives
                // 2000 and 5000 gives 4000; if the default exceeds the gap, the result is clamped
                // to 0.
                timeShift < minTimeShiftForRealTimePlayback -> 0L
                else -> (timeShift - defaultTimeShiftForRealTimePlayback).coerceAtLeast(0L)
            }
        }

    override fun onBroadcastEnded() {
        super.onBroadcastEnded()
        estimateTimeShift("broadcast-ended")
    }

    override fun onLoadCompleted() {
        // After the broadcast ends, load completion does not re-estimate, so the baseline taken at
        // the end is kept.
        when {
            broadcastEnded -> {

            }

            else -> {
                estimateTimeShift("load-completed")
            }
        }
    }

    override fun onPlaybackStateChanged(state: Player.State, prevState: Player.State) {
        estimateTimeShift("state-changed")
    }

    override fun start(positionProvider: PositionProvider) {
        super.start(positionProvider)
        estimateTimeShift("start")
    }

    override fun stop() {
        super.stop()
        // Only the baseline is reset; the provider stays set, since the base stop does nothing.
        _timeShift = 0
    }
}
