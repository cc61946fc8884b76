package co.valmetro.tv.evlera.ui.product

import android.view.KeyEvent
import backend.StubBackend
import co.valmetro.tv.evlera.TvScreen
import co.valmetro.tv.evlera.TvTestRunner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The product end, run from the app's start (see WTvMainActivityTest) against the backend stand-in, whose
 * purchases answer unpaid unless the test's own call sets them.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvProductJobTest {
    private val backend = StubBackend.start()

    private lateinit var screen: TvScreen

    // The bought video still plays at the end: the app is closed, so the next app start of this sandbox updates its screens.
    @After
    fun stop() {
        screen.close()
        backend.stop()
    }

    /**
     * Home's newest video is sold in a package: "Pick your plan" opens the player, whose refused video (common_712)
     * leads to the package's product end, with its purchase block: the description and Buy, which raises the purchase
     * dialog; its Details tab is left with up. Its video stays refused (back on the product end, not played) until the test's own call buys the
     * package; then the same video plays, and the package, opened again from its community's media products, is in
     * the cart. Back from the video and its product end, home's focus is where it was.
     */
    @Test
    fun aPaidVideoLeadsToItsProductEndAndPlaysOnlyOnceBought() {
        screen = TvScreen.signedIn(backend)
        screen.await("Pick your plan")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER) // into home: the new video's button
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Harbour sessions, acoustic")
        val product = screen.await("Harbour sessions #2 (acoustic)") // the package's video, once its page loaded
        assertTrue(product.containsAll(listOf("Harbour sessions, acoustic", "The acoustic harbour session.", "Buy", "Member only", "Details")))
        // Buy, focused or not as the player's view leaves (the page may not be laid out yet): down, then up to it.
        val buy = { listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP).forEach(screen::press) }
        buy()
        // The tabs: right selects Details, down enters its list, up returns to the tabs; left and up reach Buy again.
        listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP).forEach(screen::press)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Buy this product in the mobile app.")
        screen.press(KeyEvent.KEYCODE_BACK)
        assertFalse(screen.texts().any { it.contains("mobile app") })

        val playTheVideo = {
            buy()
            repeat(2) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) } // the tabs, the package's video
            screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        playTheVideo()
        repeat(40) { screen.idle() }
        val refused = screen.await("Harbour sessions, acoustic")
        assertFalse(refused.any { it.contains("show the controls") })

        backend.grantPurchase("P-102-ACOUSTIC")
        playTheVideo()
        screen.await("Press OK to show the controls")
        repeat(3) { screen.press(KeyEvent.KEYCODE_BACK) } // the overlay hidden, the product end, home
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) // home's focus is back on the new video, whose row shows the next one
        screen.await("Tour film, part 2")
        screen.press(KeyEvent.KEYCODE_DPAD_UP)
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.await("Recommended communities")
        // My media and back a tab into the artists, the recommended row, Nova Tide, its community
        listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
            .plus(KeyEvent.KEYCODE_DPAD_CENTER).forEach(screen::press)
        screen.await("Live")
        // The community focuses its first row as it opens only if its posts came before its first frame.
        if (!screen.hasFocus()) screen.press(KeyEvent.KEYCODE_DPAD_DOWN)
        // Down past the recent media, the continue watching row when the server has a watch of this community, the lives.
        repeat(if (screen.texts().contains("Continue watching")) 3 else 2) { screen.press(KeyEvent.KEYCODE_DPAD_DOWN) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("In cart")
    }
}
