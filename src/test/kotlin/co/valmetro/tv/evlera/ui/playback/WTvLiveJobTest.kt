package co.valmetro.tv.evlera.ui.playback

import android.view.KeyEvent
import backend.StubBackend
import co.valmetro.tv.evlera.TvScreen
import co.valmetro.tv.evlera.TvTestRunner
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * A live on air, run from the app's start (see WTvMainActivityTest) against the backend stand-in: the player SDK
 * reads its live play info as the live cloud's, and its player plays the live's stream.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvLiveJobTest {
    private val backend = StubBackend.start()

    private lateinit var screen: TvScreen

    // The live still plays at the end: the app is closed, so the next app start of this sandbox updates its screens.
    @After
    fun stop() {
        screen.close()
        backend.stop()
    }

    private val player: PrismPlayer? get() = PlayerFocus.focused?.player

    /** Home's live on air ("Evening live", the lives row's first card), picked: the player plays it. */
    @Test
    fun theLiveOnAirPlays() {
        screen = TvScreen.signedIn(backend)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER) // into home: the new video's button
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN) // the lives row, under the button
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT) // its first card
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(30 * 1000 / 60) { if (player?.state == PrismPlayer.State.PLAYING) return else screen.idle() }
        fail("the live never played; the player is ${player?.state} (${player?.error}); the screen shows ${screen.texts()}")
    }
}
