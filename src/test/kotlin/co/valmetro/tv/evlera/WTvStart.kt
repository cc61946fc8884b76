package co.valmetro.tv.evlera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import backend.StubBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start"), not a test (surefire runs it only when named:
 * `-Dtest=WTvStart`): starts the backend stand-in, the manifest's application and launcher activity,
 * lets them run for `evlera.start.seconds` (default 10) and prints what the screen shows (its texts, and
 * a QR code read off the drawn window); then presses the remote's keys named in `evlera.start.keys`
 * (e.g. `DPAD_DOWN,DPAD_CENTER`), printing the screen after each.
 */
@RunWith(TvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        qrCode(screen.activity)?.let { url ->
            val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 0, 0)
            for (y in 0 until matrix.height) println((0 until matrix.width).joinToString("") { if (matrix[it, y]) "##" else "  " })
            println("  (QR code: $url)")
        }
    }

    /** The QR code drawn in the activity's window, if one shows. */
    private fun qrCode(activity: Activity): String? {
        val window = activity.window.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        return runCatching { QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shot.width, shot.height, pixels)))).text }.getOrNull()
    }
}
