/*
 * Property delegate that reacts when the live latency mode of an OxePlayer changes. The source is
 * restarted only when the player is in an active state and its source counts as ultra-low latency.
 */
package com.naver.prismplayer.player

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class LiveLatencyObserver(
    initialValue: LiveLatencyMode, private val player: OxePlayer
) : ObservableProperty<LiveLatencyMode>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: LiveLatencyMode,
        newValue: LiveLatencyMode
    ) {
        // Setting the same mode again does nothing.
        if (oldValue != newValue) {
            player.apply {
                if (isActiveState(state) && source != null) {
                    if (isUltraLowLatency(source!!)) {
                        // Both indexes are read before the restart, then reapplied once the source
                        // has restarted.
                        val videoIndex = infoMap[0]
                        val audioIndex = infoMap[1]

                        restartSource()
                        selectVideoTrack(videoIndex)
                        selectAudioTrack(audioIndex)
                    }
                }
            }
        }
    }
}
