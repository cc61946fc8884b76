/*
 * Checks that both JsContent parsers, by type and by field, return null rather than throwing when
 * given plain text that is not JSON.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser.model

import android.app.Application
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsContentTest {

    @Test
    fun textThatIsNotJsonGivesNoContent() {
        assertNull(JsContent.parseByType("hello"))
        assertNull(JsContent.parseByField("hello"))
    }
}
