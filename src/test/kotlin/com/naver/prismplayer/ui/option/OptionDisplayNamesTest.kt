/*
 * Checks the four-part display name that OptionDisplayNames builds for a 1920 by 1080 quality at
 * 60 frames per second.
 */
package com.naver.prismplayer.ui.option

import android.app.Application
import com.naver.prismplayer.player.quality.VideoQuality2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionDisplayNamesTest {

    @Test
    fun aHighFrameRateFullHdQualityIsLabelledWithItsResolutionAndFrameRate() {
        val name = OptionDisplayNames().createForQuality(
            RuntimeEnvironment.getApplication(),
            VideoQuality2("1080", width = 1920, height = 1080, frameRate = 60f)
        )

        // The expected value has "1080p" first and "1080p60" last, with the frame rate appended.
        // The third part is expected to be empty.
        assertEquals(OptionDisplayName("1080p", "HD", "", "1080p60"), name)
    }
}
