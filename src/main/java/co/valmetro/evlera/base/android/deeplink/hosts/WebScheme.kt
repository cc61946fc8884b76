/*
 * Builds web-page schemes from a path and, when run, opens the url in the in-app or external web
 * view chosen by host.
 */
package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.navigator.Navigator
import java.net.URLDecoder

/**
 * Open a web page with an url parameter.
 */
class WebScheme(val host: String, val url: String, val title: String? = null) : WScheme {
    override fun run(navigator: Navigator?, activity: Activity) {
        // externweb ignores title, web and titleweb share the in-app view, and any other host does
        // nothing.
        when (host) {
            "externweb" -> navigator?.navigateToExternWebView(url)
            "web", "titleweb" -> navigator?.navigateToWebView(url, title)
            else -> /*no-op*/
                Unit
        }
    }

    companion object {
        fun create(host: String, path: String?): WScheme {
            if (path.isNullOrEmpty()) {
                return WScheme.fallback()
            }
            val url = path.queryParam("url")?.let {
                // If decoding fails, for example on a malformed percent escape, the raw value is
                // kept.
                runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it)
            } ?: return WScheme.fallback()

            // An empty title is stored as null.
            val title = path.queryParam("title")?.run { takeIf { it.isNotEmpty() } }

            return WebScheme(host, url, title)
        }
    }
}
