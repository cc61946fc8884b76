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
 * The playback job from the app's start (as WTvMainActivityTest: the manifest's activity, the remote's keys, the
 * backend stand-in): a video or a live picked on home opens the playback screen, whose player (the SDK's, on Media3,
 * through the app's playback session) plays the stand-in's media file or the live's stream.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvPlaybackJobTest {
    private val backend = StubBackend.start()

    private lateinit var screen: TvScreen

    // The player still plays at the end: the app is closed, so the next app start of this sandbox updates its screens.
    @After
    fun stop() {
        screen.close()
        backend.stop()
    }

    private val player: PrismPlayer? get() = PlayerFocus.focused?.player

    private fun signedIn() = TvScreen.signedIn(backend)

    private fun TvScreen.until(what: String, seconds: Int = 30, done: () -> Boolean) {
        repeat(seconds * 1000 / 60) { if (done()) return else idle() }
        fail("$what never happened; the player is ${player?.state} (${player?.error}) at ${player?.currentPosition}; the screen shows ${texts()}")
    }

    // Home's recent media row starts with a video sold in a package, bought here; selected, it opens the playback screen.
    private fun playing(): TvScreen {
        backend.grantPurchase("P-102-ACOUSTIC")
        screen = signedIn()
        // The top bar's tab hands the focus down to the rows; down through the lives to the recent media.
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
            .forEach(screen::press)
        screen.await("Recent media")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("playing") { player?.state == PrismPlayer.State.PLAYING }
        return screen
    }

    /**
     * The playback screen loads the post and its play info and hands the source to the player (the video fragment's
     * collectors); the player plays the server's file and its position advances.
     */
    @Test
    fun aVideoPickedOnHomePlays() {
        val screen = playing()
        val started = player!!.currentPosition
        screen.until("the position advancing") { player!!.currentPosition >= started + 500 }
    }

    /**
     * The overlay hides after its timer; the select key shows it again (the overlay holds the focus). Back leaves the
     * playback for home, and the player is let go (the video fragment removed with the screen).
     */
    @Test
    fun theSelectKeyShowsTheControlsAndBackReturnsHome() {
        val screen = playing()
        val controls = "Press OK to show the controls"
        screen.until("the overlay hiding") { screen.texts().none { it.contains(controls) } }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await(controls)
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Recent media", seconds = 1)
        screen.until("the player let go") { player == null }
    }

    /**
     * Home's live on air ("Evening live", the lives row's first card), picked: the SDK reads its live play info as the
     * live cloud's, and the player plays the live's stream.
     */
    @Test
    fun theLiveOnAirPlays() {
        screen = signedIn()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER) // into home: the new video's button
        screen.press(KeyEvent.KEYCODE_DPAD_DOWN) // the lives row, under the button
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT) // its first card
        screen.await("Evening live")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.until("the live playing") { player?.state == PrismPlayer.State.PLAYING }
    }
}
