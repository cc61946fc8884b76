package co.valmetro.tv.evlera.ui

import android.net.ConnectivityManager
import android.view.KeyEvent
import backend.StubBackend
import backend.parseJson
import backend.toJson
import co.valmetro.tv.evlera.TvScreen
import co.valmetro.tv.evlera.TvTestRunner
import co.valmetro.tv.evlera.WTvMainActivity
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * The main activity's overlays over its screens, each run from the app's start (see WTvMainActivityTest) against the
 * backend stand-in: the error popup, the no-network popup and the membership welcome.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvOverlayJobTest {
    private var data: File? = null
    private lateinit var backend: StubBackend
    private lateinit var screen: TvScreen

    @After
    fun stop() {
        screen.close()
        backend.stop()
        data?.deleteRecursively()
    }

    /** Lets a popup that just showed take the focus (its buttons ask for it after 500 ms). */
    private fun TvScreen.settle() = repeat(12) { idle() }

    /**
     * Home's recent media come in an answer the app can't parse (a post's title given as a list): the error popup
     * covers the empty home, and BACK closes it; at the next start (signed in) OK closes it, and it stays closed as
     * the focus goes back to the Home tab.
     */
    @Test
    fun theErrorPopupOverHomeClosesOnBackAndOk() {
        data = Files.createTempDirectory("backend-data").toFile().also { dir ->
            File("stubs/backend/data").copyRecursively(dir)
            val posts = File(dir, "posts.json")
            @Suppress("UNCHECKED_CAST")
            val list = parseJson(posts.readText()) as List<Map<String, Any?>>
            posts.writeText(toJson(list.map { if (it["postId"] == "102-2") it + ("title" to listOf(it["title"])) else it }))
        }
        backend = StubBackend.start(dataDir = data!!)
        val error = "Something went wrong"
        screen = TvScreen.launch()
        screen.await("Sign in")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Sign in with a QR code")
        assertTrue(backend.confirmLogin())
        screen.await(error)
        screen.settle()
        screen.press(KeyEvent.KEYCODE_BACK)
        assertFalse(screen.await("My media").any { it.contains(error) })

        screen.close()
        screen = TvScreen.launch()
        screen.await(error)
        screen.settle()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(screen.await("My media").any { it.contains(error) })
    }

    /** Signs in on a new backend and loses the network; the no-network popup shows over home. */
    private fun signedInAndNetworkLost(): ShadowConnectivityManager {
        backend = StubBackend.start()
        screen = TvScreen.signedIn(backend)
        val network = shadowOf(screen.activity.getSystemService(ConnectivityManager::class.java))
        network.setNetworkCallbacksEnabled(true)
        network.setDefaultNetworkActive(false)
        screen.await("network connection")
        screen.settle()
        return network
    }

    /**
     * The network lost, the no-network popup covers home: Exit opens the close-app popup (what the first commit binds
     * it to); lost again, Restart starts the app anew in a task of its own.
     */
    @Test
    fun theNoNetworkPopupsExitAndRestartRespond() {
        val network = signedInAndNetworkLost()
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Do you want to exit the app?")

        network.setDefaultNetworkActive(true)
        network.setDefaultNetworkActive(false)
        screen.await("network connection")
        screen.settle()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.activity.isFinishing)
        assertEquals(WTvMainActivity::class.java.name, shadowOf(screen.activity.application).nextStartedActivity?.component?.className)
    }

    /** The no-network popup: LEFT from Exit goes back to Restart, which restarts the app. */
    @Test
    fun theNoNetworkPopupsLeftGoesBackFromExitToRestart() {
        signedInAndNetworkLost()
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_LEFT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.activity.isFinishing)
    }

    /**
     * The members' video of a community whose membership the user bought (the test's own call) but has not settled:
     * the player shows the membership welcome; OK confirms it and the video plays.
     */
    @Test
    fun aBoughtMembershipIsWelcomedAndItsVideoPlays() {
        backend = StubBackend.start()
        backend.grantMembership(101)
        screen = TvScreen.signedIn(backend)
        // Into home (the new video's button), down to the recent media, right to the fourth: the members' video.
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
            .forEach(screen::press)
        screen.await("Recent media")
        repeat(3) { screen.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.await("Welcome to Lanterns membership!").any { it.contains("Aurora Lane membership") })
        screen.settle()
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("Press OK to show the controls")
    }
}
