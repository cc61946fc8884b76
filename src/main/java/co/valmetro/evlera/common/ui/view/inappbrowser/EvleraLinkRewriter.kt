/*
 * Rewrites in-app browser URLs: replaceLanguagePlaceholder swaps in the language token, and
 * resolveUrl picks one of two query-filling paths by URL shape. Fan-event links get default "d"
 * and "hl" parameters. Other URLs on the two listed domains or their subdomains get language,
 * platform and device id. All other URLs pass through unchanged. Each filler sets a parameter only
 * when it is missing or empty, so values already in the link win.
 */
package co.valmetro.evlera.common.ui.view.inappbrowser

import android.net.Uri
import co.valmetro.evlera.base.android.extensions.isTrue
import co.valmetro.evlera.base.android.extensions.replaceQueryParameter

/**
 * Adds missing app query parameters and the app language to in-app browser links.
 */
object EvleraLinkRewriter {
    private const val LANGUAGE_PLACEHOLDER = "{APP_LANGUAGE}"

    fun replaceLanguagePlaceholder(targetUrl: String, language: String): String {
        // Every occurrence of the token is replaced; a URL without it comes back as the same
        // string.
        return if (targetUrl.contains(LANGUAGE_PLACEHOLDER)) {
            targetUrl.replace(LANGUAGE_PLACEHOLDER, language)
        } else {
            targetUrl
        }
    }

    fun resolveUrl(targetUrl: String, language: String, deviceId: String): String {
        // Order matters: the fan-event prefixes sit on subdomains that isEvleraHost also accepts,
        // so checking them second would send them through addAppQueryParams instead.
        return when {
            isFanEventLink(targetUrl) -> withDefaultQuery(targetUrl, language)
            isEvleraHost(targetUrl) -> addAppQueryParams(targetUrl, language, deviceId)
            else -> targetUrl
        }
    }

    fun isFanEventLink(targetUrl: String): Boolean {
        return targetUrl.startsWith("https://events.portal.example/links", ignoreCase = true) ||
            targetUrl.startsWith("https://eventsweb-qa.portal-dev.example/links", ignoreCase = true) ||
            targetUrl.startsWith("https://eventsweb-stage.portal-dev.example/links", ignoreCase = true) ||
            targetUrl.startsWith("https://eventsweb-dev.portal-dev.example/links", ignoreCase = true)
    }

    private fun withDefaultQuery(url: String, language: String): String {
        if (!isFanEventLink(url)) return url

        var uri = Uri.parse(url)
        val currentD = uri.getQueryParameter("d")
        // A link such as "...?d=x" keeps x; "d" is set to "portal" only when it is absent or
        // empty.
        if (currentD.isNullOrEmpty()) {
            uri = uri.replaceQueryParameter("d", "portal")
        }

        val currentHl = uri.getQueryParameter("hl")
        if (currentHl.isNullOrEmpty()) {
            uri = uri.replaceQueryParameter("hl", language)
        }

        return uri.toString()
    }

    private fun isEvleraHost(url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL with no host, such as a relative path, gives a null host and counts as no match.
        return uri.host?.let { isHostOf(it, "portal.example") }.isTrue() ||
            uri.host?.let { isHostOf(it, "portal-dev.example") }.isTrue()
    }

    private fun isHostOf(host: String, domain: String): Boolean {
        // The leading dot in the suffix check lets "a.portal.example" match while
        // "myportal.example" does not.
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true)
    }

    private fun addAppQueryParams(url: String, language: String, deviceId: String): String {
        val uri = Uri.parse(url) ?: return url
        var mutableUri = uri

        // Each of the three parameters is checked on the URI produced by the previous step, and
        // one already present with a non-empty value is kept as is.
        val currentLanguage = mutableUri.getQueryParameter("language")
        if (currentLanguage.isNullOrEmpty()) {
            mutableUri = mutableUri.replaceQueryParameter("language", language)
        }

        val currentPlatform = mutableUri.getQueryParameter("platform")
        if (currentPlatform.isNullOrEmpty()) {
            mutableUri = mutableUri.replaceQueryParameter("platform", "AOS")
        }

        val currentDeviceId = mutableUri.getQueryParameter("device_id")
        if (currentDeviceId.isNullOrEmpty()) {
            mutableUri = mutableUri.replaceQueryParameter("device_id", deviceId)
        }

        return mutableUri.toString()
    }
}
