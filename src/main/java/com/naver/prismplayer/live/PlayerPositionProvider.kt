/*
 * Reports a weakly held player's position and duration for time shifting, and gives 0 once the
 * player is ready or collected.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

import java.lang.ref.WeakReference

class PlayerPositionProvider(player: Player) : TimeShiftAdjuster.PositionProvider {
    private val playerRef = WeakReference(player)

    private val timeShiftPlayer: Player?
        get() = playerRef.get()?.takeIf { !it.isReady }

    override val position: Long
        get() = timeShiftPlayer?.currentPosition ?: 0L

    override val duration: Long
        get() = timeShiftPlayer?.duration ?: 0L
}
