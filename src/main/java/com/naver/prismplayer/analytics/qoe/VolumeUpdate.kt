/*
 * Sets an Event's volume through a one-shot updater that applyVolume builds and runs.
 */
package com.naver.prismplayer.analytics.qoe

/** Update volume **/
internal class VolumeUpdate(private val volume: Int) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.volume(volume)
    }
}

internal fun Event.applyVolume(volume: Int) = VolumeUpdate(volume).invoke(this)
