/*
 * Renders WTvArtistBackground in a 400×100 dp Compose box on a bare ComponentActivity, draws the
 * window into a bitmap and checks that one pixel carries the community's gradient colour.
 */
package co.valmetro.tv.evlera.community

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.CommunityHomeGradationColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode draws real pixels, so the bitmap read below holds the composed colours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WTvArtistBackgroundTest {

    @Test
    fun theCommunityGradientShowsOverTheBackgroundColour() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both corners are the same opaque red, so the gradient is uniform and any pixel inside it
        // must equal 0xFFFF0000.
        val red = CommunityHomeGradationColor(upLeftColorCode = "#FFFF0000", upRightColorCode = "#FFFF0000")
        activity.setContent {
            Box(Modifier.size(400.dp, 100.dp)) { WTvArtistBackground(community = Community(homeGradationColor = red)) }
        }
        // Idling the main looper runs the posted composition and layout before the decor view is
        // measured and drawn.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // ARGB_8888 keeps all four channels, so getPixel returns the exact packed ARGB int
        // compared below.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The gradient's left end, well clear of the square header image on the right
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(10, 10))
    }
}
