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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The service popup, run from the app's start (see WTvMainActivityTest) against the backend stand-in given a data
 * folder of its own: the stand-in's data with one update popup in notices.json.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvServicePopupJobTest {
    private val market = "market://details?id=co.valmetro.tv.evlera"

    private val data = Files.createTempDirectory("backend-data").toFile().also { dir ->
        File("stubs/backend/data").copyRecursively(dir)
        val notices = File(dir, "notices.json")
        val popup = mapOf(
            "popupId" to 1, "type" to "UPDATE", "forceUpdate" to false, "marketUrl" to market,
            "text" to mapOf("title" to "A new version is out", "description" to "Update the app to keep watching."),
        )
        notices.writeText(toJson(parseJson(notices.readText()) as Map<String, Any?> + ("popups" to listOf(popup))))
    }
    private val backend = StubBackend.start(dataDir = data)

    @After
    fun stop() {
        backend.stop()
        data.deleteRecursively()
    }

    /**
     * At the start the server's update popup covers the sign-in screen: Update opens the store at the popup's
     * address, Later closes the popup.
     */
    @Test
    fun theServersUpdatePopupShowsAtTheStartAndOpensTheStore() {
        val screen = TvScreen.launch()
        screen.await("A new version is out")
        screen.await("Update the app to keep watching.")
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to market, started?.action to started?.dataString)

        screen.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        screen.press(KeyEvent.KEYCODE_DPAD_CENTER)
        repeat(10) { screen.idle() }
        assertFalse(screen.await("Sign in").any { it.contains("A new version") })
    }
}
