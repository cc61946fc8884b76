/*
 * Property delegate for an OxePlayer's state that sends StateChanged with the new state to the
 * progress listener, only when the state differs and a listener is set.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlayerStateObserver(
    initialValue: Player.State, private val player: OxePlayer
) : ObservableProperty<Player.State>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Player.State, newValue: Player.State) {
        if (oldValue != newValue) {
            player.progressListener?.invoke(PlayerEvent2.StateChanged(newValue))
        }
    }
}
