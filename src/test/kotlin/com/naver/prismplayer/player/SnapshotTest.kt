/*
 * Checks that Snapshot.capture takes its resolution from the player's selected VideoQuality.
 */
package com.naver.prismplayer.player

import android.app.Application
import com.naver.prismplayer.player.quality.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnapshotTest {

    @Test
    fun captureKeepsTheResolutionOfTheSelectedQuality() {
        val player = BasePrismPlayer().apply {
            // The quality has 720 and width 1280, so the expected 720 shows the resolution is not
            // taken from the width.
            videoQuality = VideoQuality("720p", 720, bitrateSeconds = 2.5, width = 1280)
        }
        assertEquals(720, Snapshot.capture(player).resolution)
    }
}
