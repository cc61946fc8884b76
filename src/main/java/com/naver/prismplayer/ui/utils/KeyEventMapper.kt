/*
 * Maps a hardware or media key to a player action, but only while the player is paused, playing or
 * buffering. System keys such as back, volume, menu and call keys always map to UNKNOWN.
 * Play/pause toggles on the paused state. Arrow keys seek, and any other key maps to SHOW.
 */
package com.naver.prismplayer.ui.utils

import android.view.KeyEvent
import com.naver.prismplayer.player.PrismPlayer

fun mapKeyEvent(keyCode: Int, playerState: PrismPlayer.State): KeyEventAction {
    // Any other player state returns UNKNOWN for every key.
    val mappableStates = setOf(PrismPlayer.State.PAUSED, PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING)

    val isSuppressedKey = keyCode == KeyEvent.KEYCODE_BACK ||
        keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
        keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
        keyCode == KeyEvent.KEYCODE_MENU ||
        keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL

    if (mappableStates.contains(playerState) && !isSuppressedKey
    ) {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK ->
                return if (playerState == PrismPlayer.State.PAUSED) KeyEventAction.PLAY
                else KeyEventAction.PAUSE
            KeyEvent.KEYCODE_MEDIA_PLAY ->
                return if (playerState == PrismPlayer.State.PAUSED) KeyEventAction.PLAY
                else KeyEventAction.UNKNOWN
            // Pause or stop while already paused returns nothing here and ends at UNKNOWN.
            KeyEvent.KEYCODE_MEDIA_PAUSE ->
                if (playerState != PrismPlayer.State.PAUSED) return KeyEventAction.PAUSE
            KeyEvent.KEYCODE_MEDIA_STOP ->
                if (playerState != PrismPlayer.State.PAUSED) return KeyEventAction.PAUSE
            KeyEvent.KEYCODE_DPAD_LEFT -> return KeyEventAction.REWIND
            KeyEvent.KEYCODE_DPAD_RIGHT -> return KeyEventAction.FAST_FORWARD
            else -> return KeyEventAction.SHOW
        }

    }
    return KeyEventAction.UNKNOWN
}
