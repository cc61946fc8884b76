@file:JvmName("TimeShiftAdjusterKt")

package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player

/**
 * @see [TimeShiftAdjuster]
 * @see [TimeShiftAdjuster.PositionProvider]
 * @see [PlayerPositionProvider]
 */
internal fun TimeShiftAdjuster.start(player: Player) {
    // Reads position and duration from the player via PlayerPositionProvider.
    start(PlayerPositionProvider(player))
}
