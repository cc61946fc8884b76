package co.valmetro.tv.evlera.ui.service

import android.content.Intent
import android.view.KeyEvent
import backend.StubBackend
import backend.parseJson
import backend.toJson
import co.valmetro.tv.evlera.TvScreen
import co.valmetro.tv.evlera.TvTestRunner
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

/**
 * The service popup, run from the app's start (see WTvMainActivityTest) against the backend stand-in given a data
 * folder of its own: the stand-in's data with the update popups a test puts in notices.json, each aimed at app
 * versions: an optional one at the app's own version (2.12.0, the manifest's) and a forced one at 2.13.0 and later.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvServicePopupJobTest {
    private val market = "market://details?id=co.valmetro.tv.evlera"
    private val popup = mapOf(
        "popupId" to 1, "type" to "UPDATE", "forceUpdate" to false, "marketUrl" to market,
        "appVersion" to "2.12.0", "appVersionSelect" to "ONLY",
        "text" to mapOf("title" to "A new version is out", "description" to "Update the app to keep watching."),
    )
    private val forced = mapOf(
        "popupId" to 2, "type" to "UPDATE", "forceUpdate" to true, "marketUrl" to market,
        "appVersion" to "2.13.0", "appVersionSelect" to "HIGHER",
        "text" to mapOf("title" to "This version is no longer supported", "description" to "Update the app."),
    )
    private val data = Files.createTempDirectory("backend-data").toFile().also { File("stubs/backend/data").copyRecursively(it) }
    private lateinit var backend: StubBackend

    /** Starts the stand-in with [popups] as notices.json's popups. */
    private fun start(vararg popups: Map<String, Any?>) {
        val notices = File(data, "notices.json")
        notices.writeText(toJson(parseJson(notices.readText()) as Map<String, Any?> + ("popups" to popups.toList())))
        backend = StubBackend.start(dataDir = data)
    }

    @After
    fun stop() {
        backend.stop()
        data.deleteRecursively()
    }

    /**
     * At the start the update popup aimed at the app's version covers the sign-in screen (the forced one, aimed at
     * later versions, does not show): Update opens the store at the popup's address, Later closes the popup.
     */
    @Test
    fun theUpdatePopupAimedAtTheAppsVersionShowsAtTheStartAndOpensTheStore() {
        start(forced, popup)
        val screen = TvScreen.launch()
        assertFalse(screen.await("Update the app to keep watching.").any { it.contains("no longer supported") })
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to market, started?.action to started?.dataString)

        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { screen.idle() }
        assertFalse(screen.await("Sign in").any { it.contains("A new version") })
    }

    /**
     * A forced update aimed at the app's version (2.12.0 and later) shows at the start with Update alone; BACK opens
     * the close-app popup, whose Cancel brings the forced update back, where Update still opens the store; BACK and
     * Close then close the app.
     */
    @Test
    fun theCloseAppPopupsCancelBringsAForcedUpdateBack() {
        start(forced + ("appVersion" to "2.12.0"))
        val screen = TvScreen.launch()
        screen.await("no longer supported")
        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Do you want to exit the app?")
        repeat(12) { screen.idle() }
        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        screen.await("no longer supported")
        repeat(12) { screen.idle() }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to market, started?.action to started?.dataString)

        screen.press(KeyEvent.KEYCODE_BACK)
        screen.await("Do you want to exit the app?")
        repeat(12) { screen.idle() }
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(screen.activity.isFinishing)
    }
}
