/*
 * Answers HTTP authentication challenges from the web view by matching the challenging host
 * against three fixed hosts and proceeding with the username and password pair tied to that host.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener
import com.nhn.webkit.HttpAuthHandler2
import com.nhn.webkit.ExtendedWebView

class HttpAuthListener(
    private val fragment: InAppBrowserFragment
) : OnHttpAuthRequestListener {
    /**
     * A host matches a test host when it is that host or one of its subdomains, and the first
     * matching branch wins.
     */
    override fun onReceivedHttpAuthRequest(
        view: ExtendedWebView?,
        handler: HttpAuthHandler2?,
        host: String?,
        realm: String?
    ) {
        fragment.log.debug("onReceivedHttpAuthRequest host:$host")
        // Null or empty hosts return before any matching, and a host matching none of the branches
        // also leaves the handler neither proceeded nor cancelled.
        if (host.isNullOrEmpty()) {
            return
        }

        when {
            host.isHostOrSubdomainOf("nqa.m.qa-host.example") -> {
                handler?.proceed("MWEB_USERNAME_PLACEHOLDER", "MWEB_PASSWORD_PLACEHOLDER")
            }

            host.isHostOrSubdomainOf("nqa.qa-host.example") -> {
                handler?.proceed("PC_USERNAME_PLACEHOLDER", "PC_PASSWORD_PLACEHOLDER")
            }

            host.isHostOrSubdomainOf("survey-qa.qa-host.example") -> {
                handler?.proceed("SURVEY_USERNAME_PLACEHOLDER", "SURVEY_PASSWORD_PLACEHOLDER")
            }

            else -> {
                // nothing
            }
        }
    }

    /**
     * Matching is case-sensitive and needs a dot before the suffix: "a.nqa.qa-host.example"
     * matches "nqa.qa-host.example", but "xnqa.qa-host.example" does not.
     */
    private fun String.isHostOrSubdomainOf(name: String) = this == name || endsWith(".$name")

    /**
     * Login requests get no response at all.
     */
    override fun onReceivedLoginRequest(
        view: ExtendedWebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        // 아무 동작 하지 않음
    }
}
