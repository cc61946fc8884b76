package co.valmetro.tv.evlera

import backend.StubBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README, "Start"), not a test (surefire runs it only when named:
 * `-Dtest=WTvStart`): starts the backend stand-in, the manifest's application and launcher activity,
 * lets them run for `evlera.start.seconds` (default 10) and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class WTvStart {
    @Test
    fun start() {
        val backend = StubBackend.start()
        val screen = TvScreen.launch()
        repeat((System.getProperty("evlera.start.seconds")?.toIntOrNull() ?: 10) * 1000 / 60) { screen.idle() }
        println("The screen shows:\n" + screen.texts().joinToString("\n") { "  $it" })
        backend.stop()
    }
}
