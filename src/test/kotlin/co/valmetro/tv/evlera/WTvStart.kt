package co.valmetro.tv.evlera

import android.view.KeyEvent
import backend.StubBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README, "Start"), not a test (surefire runs it only when named:
 * `-Dtest=WTvStart`): starts the backend stand-in, the manifest's application and launcher activity,
 * lets them run for `evlera.start.seconds` (default 10) and prints what the screen shows; then presses
 * the remote's keys named in `evlera.start.keys` (e.g. `DPAD_DOWN,DPAD_CENTER`), printing the screen
 * after each.
 */
@RunWith(RobolectricTestRunner::class)
class WTvStart {
    private val seconds = System.getProperty("evlera.start.seconds")?.toIntOrNull() ?: 10

    @Test
    fun start() {
        val backend = StubBackend.start()
        val screen = TvScreen.launch()
        show(screen, "at start")
        System.getProperty("evlera.start.keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { key ->
            screen.press(KeyEvent::class.java.getField("KEYCODE_$key").getInt(null))
            show(screen, "after $key")
        }
        backend.stop()
    }

    private fun show(screen: TvScreen, moment: String) {
        repeat(seconds * 1000 / 60) { screen.idle() }
        println("The screen shows ($moment):\n" + screen.texts().joinToString("\n") { "  $it" })
    }
}
