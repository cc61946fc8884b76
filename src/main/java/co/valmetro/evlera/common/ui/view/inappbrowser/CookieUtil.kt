/*
 * Copies the signed-in account's access token into WebView cookies for whitelisted domains, and
 * clears cookies either globally or per domain. The whitelist is a semicolon-separated config
 * value with a built-in fallback when it is empty. syncWhitelistedCookies matches the URL host
 * against each entry and writes the cookie for each match.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import co.valmetro.evlera.base.android.extensions.getString
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.generated.GpopValue
import java.util.Locale

/** Utility for syncing or clearing WebView cookies by domain-whitelist. */
object CookieUtil {

    /**
     * Writes nothing when the token is empty; the leading dot scopes the cookie to the domain and
     * its subdomains.
     */
    private fun setAccessTokenCookie(tokenManager: AccountManager, domain: String) {
        tokenManager.accessToken.also {
            if (it.isNotEmpty()) {
                CookieManager.getInstance().setCookie(".$domain", "we2_access_token=$it")
                CookieManager.getInstance().flush()
            }
        }
    }

    fun syncWhitelistedCookies(
        context: Context,
        manager: AccountManager,
        url: String,
    ) {
        if (!manager.isLoggedIn) return
        val domains = (
            GpopValue.optional_evlera_policy_cookie_domain_whitelist.getString(context)
                .ifEmpty { "service.example;service-dev.example" }
            ).split(";")
        // The URL must have a host or the !! throws; entries are not trimmed, so spaces around
        // semicolons prevent matches.
        val host = Uri.parse(url).host!!.lowercase(Locale.US)
        domains.forEach { if (isHostInDomain(host, it)) setAccessTokenCookie(manager, it) }
    }

    /**
     * Example: host api.foo.com matches foo.com through the dot suffix, while barfoo.com does not;
     * empty entries never match.
     */
    private fun isHostInDomain(host: String, domain: String): Boolean {
        val normalized = domain.lowercase(Locale.US)
        if (normalized.isEmpty()) return false
        return host == normalized || host.endsWith(".$normalized")
    }

    fun clearAllCookies() {
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            flush()
        }
    }

    fun clearWhitelistedCookies(context: Context) {
        (
            GpopValue.optional_evlera_policy_cookie_domain_whitelist.getString(context)
                .ifEmpty { "service.example;service-dev.example" }
            ).split(";")
            .forEach { CookieManager.getInstance().setCookie(".$it", "").also { CookieManager.getInstance().flush() } }
    }
}
