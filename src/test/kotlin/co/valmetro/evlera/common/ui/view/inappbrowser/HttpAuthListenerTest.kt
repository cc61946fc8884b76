/*
 * Feeds four hosts to HttpAuthListener's HTTP auth callback and records which user names it
 * proceeds with. Two hosts are answered. A host that only contains a test host before another
 * suffix gets no answer. Neither does a host whose first label merely ends with a test label.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.app.Application
import com.nhn.webkit.HttpAuthHandler2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The QA sign-in the in-app browser answers for its own test hosts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpAuthListenerTest {
    private val users = mutableListOf<String>()
    /**
     * Records only the user name passed to proceed. Because cancel does nothing, a refused host
     * leaves no entry, and the list shows exactly which requests were answered.
     */
    private val handler = object : HttpAuthHandler2 {
        override fun useHttpAuthUsernamePassword() = false
        override fun proceed(userName: String, password: String) { users += userName }
        override fun cancel() {}
    }

    /**
     * Each call builds a new listener on a fresh fragment and passes a null view, so no state
     * carries over between the four hosts.
     */
    private fun ask(host: String) = HttpAuthListener(InAppBrowserFragment()).onReceivedHttpAuthRequest(null, handler, host, "realm")

    @Test
    fun answersTestHostsAndTheirSubdomainsOnly() {
        ask("nqa.qa-host.example")
        ask("img.survey-qa.qa-host.example")
        ask("nqa.qa-host.example.other.example")
        ask("xnqa.m.qa-host.example")
        // Entries follow call order, so the first two hosts map to these two names in turn, and
        // the last two hosts add nothing.
        assertEquals(listOf("PC_USERNAME_PLACEHOLDER", "SURVEY_USERNAME_PLACEHOLDER"), users)
    }
}
