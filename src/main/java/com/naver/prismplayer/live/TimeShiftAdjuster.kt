/*
 * Declares an adjuster that exposes a time-shift value, is started with a position and duration
 * source, and is stopped later; its event callbacks default to doing nothing.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

/**
 * TimeShift 값을 보정하기 위한 adjuster.
 */
interface TimeShiftAdjuster {
    val timeShift: Long
    fun start(provider: PositionProvider)
    fun stop()
    fun onLoadCompleted() { }
    fun onPositionDiscontinuity(reason: Int) { }
    fun onBroadcastEnded() { }
    fun onSeekBy(delta: Long) { }
    fun onPlaybackStateChanged(state: Player.State) { }

    interface PositionProvider {
        val position: Long
        val duration: Long
    }
}
