/*
 * Property delegate for an OxePlayer's play-when-ready flag. It acts only on a change from false
 * to true, calling setTag with key 2 and infoMap entry 2.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlayWhenReadyObserver(
    initialValue: Boolean, private val player: OxePlayer
) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue != newValue) {
            if (newValue) {
                player.apply {
                    setTag(2, infoMap[2])
                }
            }
        }
    }
}
