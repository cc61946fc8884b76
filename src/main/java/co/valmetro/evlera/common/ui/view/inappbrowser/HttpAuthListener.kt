package co.valmetro.evlera.common.ui.view.inappbrowser

import com.nhn.android.inappwebview.listeners.OnHttpAuthRequestListener
import com.nhn.webkit.HttpAuthHandler2
import com.nhn.webkit.ExtendedWebView

class HttpAuthListener(
    private val fragment: InAppBrowserFragment
) : OnHttpAuthRequestListener {
    /**
     * Hosts are matched by substring, so subdomains also match, and the first matching branch
     * wins.
     */
    override fun onReceivedHttpAuthRequest(
        view: ExtendedWebView?,
        handler: HttpAuthHandler2?,
        host: String?,
        realm: String?
    ) {
        fragment.log.debug("onReceivedHttpAuthRequest host:$host")
        // A null or empty host returns before any handler call.
        if (host.isNullOrEmpty()) {
            return
        }

        when {
            host.contains("nqa.m.qa-host.example") -> {
                handler?.proceed("MWEB_USERNAME_PLACEHOLDER", "MWEB_PASSWORD_PLACEHOLDER")
            }

            host.contains("nqa.qa-host.example") -> {
                handler?.proceed("PC_USERNAME_PLACEHOLDER", "PC_PASSWORD_PLACEHOLDER")
            }

            host.contains("survey-qa.qa-host.example") -> {
                handler?.proceed("SURVEY_USERNAME_PLACEHOLDER", "SURVEY_PASSWORD_PLACEHOLDER")
            }

            else -> {
                // nothing
            }
        }
    }

    override fun onReceivedLoginRequest(
        view: ExtendedWebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        // 아무 동작 하지 않음
    }
}
