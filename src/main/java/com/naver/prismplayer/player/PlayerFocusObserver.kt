/*
 * Adapts a three-argument lambda into a `PlayerFocus.FocusListener`, forwarding every focus change
 * unchanged.
 */
package com.naver.prismplayer.player

class PlayerFocusObserver(private val observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit) : PlayerFocus.FocusListener {
    override fun onFocusChanged(playerFocus: PlayerFocus, focused: Boolean, player: PrismPlayer) {
        observer(playerFocus, focused, player)
    }
}
