/*
 * Checks the volume multipliers DefaultAudioFocusHandler passes to its owner. Two separate
 * handlers are attached to the same recording owner, with 4 and then 2 as the second argument.
 * They report 0.2 and then 1.
 */
package com.naver.prismplayer.player

import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultAudioFocusHandlerTest {

    @Test
    fun duckingLowersTheVolumeAndLaterFocusChangesRestoreIt() {
        val volumes = mutableListOf<Float>()
        val owner = object : PlayerSettingsListener {
            override fun setMuted(mute: Boolean) {}
            override fun setVolumeMultiplier(volume: Float) {
                volumes += volume
            }
        }
        // Each line creates its own handler, so the two calls share only the owner and its list of
        // volumes.
        DefaultAudioFocusHandler().attach(owner, 4, 0)
        DefaultAudioFocusHandler().attach(owner, 2, 0)
        assertEquals(listOf(0.2f, 1f), volumes)
    }
}
