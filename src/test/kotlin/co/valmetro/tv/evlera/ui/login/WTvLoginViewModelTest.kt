package co.valmetro.tv.evlera.ui.login

import android.app.Application
import android.graphics.Bitmap
import backend.StubBackend
import co.valmetro.tv.evlera.TvTestGraph
import co.valmetro.tv.evlera.data.repository.WTvLoginRepository
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The QR login job: the login view model asks the server for a code, shows it and polls; once the
 * code's URL is opened on another device (the stand-in signs in there), the account manager signs in
 * with the polled token and the view model sends Loading, on which the login screen opens the main
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WTvLoginViewModelTest {
    private val backend = StubBackend.start()
    private val graph = TvTestGraph()
    private val viewModel = WTvLoginViewModel(
        WTvLoginRepository(graph.apis.loginApi(graph.client)), graph.authManager, graph.logger,
    )
    private val sent = mutableListOf<LoginViewState>()
    private val screen = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.actions.collect { sent += it } } }

    @After
    fun stop() {
        screen.cancel()
        backend.stop()
    }

    @Test
    fun aConfirmedQrCodeSignsInAndOpensTheMainScreen() {
        viewModel.uiAction(LoginViewState.Idle)
        // The screen shows the code once the state says so and its bitmap reads as a QR code.
        val loginUrl = TvTestGraph.awaitMain({ viewModel.state.value.takeIf { it.loginClicked && !it.loading }?.let { read(it.loginQrCodeBitmap) } }) { it != null }!!
        assertTrue(loginUrl, loginUrl.startsWith(System.getProperty("evlera.server")!!))
        assertFalse(graph.authManager.isLoggedIn())

        // A phone opens the code's URL and signs in there.
        assertEquals(200, (URL(loginUrl).openConnection() as HttpURLConnection).responseCode)
        TvTestGraph.awaitMain({ sent.toList() }) { LoginViewState.Loading in it }
        assertTrue(graph.authManager.isLoggedIn())
        // The account manager read the user with the new token.
        assertTrue(graph.authManager.getUserId().isNotEmpty())
    }

    private fun read(qr: Bitmap): String? = runCatching {
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
    }.getOrNull()

    @Test
    fun aFailedCodeRequestShowsTheError() {
        backend.stop()
        viewModel.uiAction(LoginViewState.Idle)
        val state = TvTestGraph.awaitMain({ viewModel.state.value }) { it.error != null }
        assertFalse(state.loginClicked)
    }
}
