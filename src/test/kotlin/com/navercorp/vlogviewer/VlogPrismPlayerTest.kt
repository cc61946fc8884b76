/*
 * Checks that a VlogPrismPlayer keeps an initial position set before any content is loaded.
 */
package com.navercorp.vlogviewer

import android.app.Application
import com.naver.prismplayer.PlayerOptions
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VlogPrismPlayerTest {

    @Test
    fun initialPositionSetBeforeLoadIsKept() {
        // PrismPlayer.install runs before the player is built, with the application context, 0 and
        // "test".
        PrismPlayer.install(PlayerOptions(RuntimeEnvironment.getApplication(), 0, "test"))
        // The EventListener overrides nothing, and the second argument is null.
        val player = VlogPrismPlayer(object : EventListener {}, null)
        player.setInitialPosition(5000L)
        // The value is read back without loading any media.
        assertEquals(5000L, player.getInitialPosition())
    }
}
