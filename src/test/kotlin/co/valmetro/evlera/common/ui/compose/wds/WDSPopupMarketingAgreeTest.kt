/*
 * Shows the marketing-agreement result popup and checks that its texts include "Confirm". The
 * popup draws into a dialog window, not the activity's own view tree. The test therefore takes the
 * latest dialog from Robolectric's ShadowDialog, walks its decor view to the first Compose root,
 * and reads the text of every unmerged semantics node.
 */
package co.valmetro.evlera.common.ui.compose.wds

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WDSPopupMarketingAgreeTest {

    /**
     * Searches depth-first: returns the view itself if it is a Compose root, otherwise the first
     * root found among its children in order, and null for a leaf view that is not one.
     */
    private fun composeRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    @Test
    fun resultPopupShowsItsConfirmButton() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { WDSPopupMarketingAgree.PopupResult(true, false, "2024.01.02", positiveAction = {}) }
        shadowOf(Looper.getMainLooper()).idle()
        // The window!! and root!! assertions assume the popup has opened a dialog by the time the
        // looper is idle. mergingEnabled = false lists each node's own texts rather than a
        // parent's merged ones.
        val texts = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // On failure, the message lists every text found, so a renamed button shows up in the test
        // output.
        assertTrue(texts.toString(), "Confirm" in texts)
    }
}
