package co.valmetro.evlera.base.android.deeplink

import android.app.Activity
import android.net.Uri
import co.valmetro.evlera.base.android.extensions.getList
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.generated.GpopValue
import co.valmetro.evlera.base.model.community.extension.AppLinkType
import java.net.URISyntaxException
import app.text2.StringUtils2

object ContentLinkHandler {

    /**
     * Compared whole and case-insensitively against Uri.host by isEvleraUrl, so subdomains that
     * are not listed here do not match.
     */
    private val allowedHosts = arrayOf(
        "evlera.io",
        "m.evlera.io",
        "", // Allow empty host
        "weversedev.io",
        "m.weversedev.io",
        "www.weversedev.io",
        "nqa.weversedev.io",
        "nqa.m.weversedev.io",
        "collection.evlera.io",
        "collectionq.weversedev.io",
        "collectiond.weversedev.io"
    )

    // 웨이버스 Shop 노출 허용 도메인
    private val shopHosts = arrayOf(
        "evlera.io",
        "weversedev.io",
        "weverseshop.io",
    )

    /**
     * Order matters here. A link in the app's own scheme goes to EvleraDeepLinkHandler before any
     * scheme normalization. It returns false only when that handler throws, and every later branch
     * returns true. Passing openContentWebView as false skips the domain rewrite, so app-domain
     * URLs fall through to the browser branches.
     */
    @Throws(URISyntaxException::class)
    fun handle(
        linkUrl: String,
        navigator: Navigator,
        activity: Activity,
        openContentWebView: Boolean = true,
        underNavigation: Boolean = false,
        isExternalLinksBlock: Boolean = false,
        isLiveShopLink: Boolean = false,
    ): Boolean {
        if (EvleraDeepLinkHandler.isEvleraUri(linkUrl)) {
            runCatching {
                EvleraDeepLinkHandler.runIfSchemeExist(linkUrl, navigator, activity, isExternalLinksBlock)
            }.onFailure {
                return false
            }.onSuccess {
                return true
            }
        }

        if (ExternalDeepLinkHandler.isExternalScheme(linkUrl)) {
            ExternalDeepLinkHandler.openUrl(linkUrl, activity)
            return true
        }

        val url = StringUtils2.ensureHttpScheme(linkUrl)

        if (openContentWebView && isEvleraUrl(url)) {
            runCatching {
                EvleraDeepLinkHandler.runIfSchemeExist(toEvleraUrl(url), navigator, activity)
            }.onFailure {
                // If the rewritten link throws, the original URL is handed to a system action
                // instead. True is still returned whatever that launch reports; its result is only
                // logged.
                val isUrlDeepLink = ExternalDeepLinkHandler.launchWithSystemAction(activity, url)
                AppGlobals.logger.log("ContentLinkHandler:handle isUrlDeepLink true - $isUrlDeepLink")
            }
            return true
        }

        // This is checked before the shop hosts, so a blacklisted shop host opens in the external
        // web view rather than the in-app browser.
        if (isInAppBrowserDomain(url)) {
            navigator.navigateToExternWebView(url)
            return true
        }

        // 웨이버스 Shop 노출 허용 도메인은 내부 브라우저로 처리됨
        if (isShopHost(url)) {
            // Live shop links get the playback web view. Other shop links get the in-app browser
            // and keep the caller's underNavigation flag.
            if (isLiveShopLink) {
                navigator.navigateToPlaybackWebView(url)
            } else {
                navigator.navigateToInAppBrowser(url, underNavigation = underNavigation)
            }
            return true
        }

        navigator.navigateToExternWebView(url)
        return true
    }

    /**
     * With a null type this is handle with openContentWebView set to false. For DEEPLINK, linkUrl
     * is used as given, without scheme normalization. Each of its three routes returns false when
     * its handler throws, and a link matching none of them also returns false. The two browser
     * types navigate unconditionally and return true.
     */
    @Throws(URISyntaxException::class)
    fun openLink(
        type: AppLinkType? = null,
        linkUrl: String,
        navigator: Navigator,
        activity: Activity
    ): Boolean {

        if (type == null) {
            return handle(linkUrl, navigator, activity, false)
        }

        return when (type) {
            AppLinkType.DEEPLINK -> {
                if (EvleraDeepLinkHandler.isEvleraUri(linkUrl)) {
                    runCatching {
                        EvleraDeepLinkHandler.runIfSchemeExist(linkUrl, navigator, activity)
                    }.onFailure {
                        return false
                    }.onSuccess {
                        return true
                    }
                }

                if (ExternalDeepLinkHandler.isExternalScheme(linkUrl)) {
                    runCatching { ExternalDeepLinkHandler.openUrl(linkUrl, activity) }
                        .onFailure { return false }
                        .onSuccess { return true }
                }

                if (isEvleraUrl(linkUrl)) {
                    runCatching {
                        EvleraDeepLinkHandler.runIfSchemeExist(toEvleraUrl(linkUrl), navigator, activity)
                    }.onFailure {
                        return false
                    }.onSuccess {
                        return true
                    }
                }
                return false
            }

            AppLinkType.INAPP_BROWSER -> {
                navigator.navigateToInAppBrowser(linkUrl)
                return true
            }

            AppLinkType.EXTERNAL_BROWSER -> {
                navigator.navigateToExternWebView(linkUrl)
                return true
            }
        }
    }

    // 웨이버스 URL을 evlera:// 스킴으로 변환
    fun toEvleraUrl(url: String): String {
        if (!isEvleraUrl(url)) {
            throw IllegalArgumentException("Invalid deeplink url - $url")
        }
        val uri = Uri.parse(url)
        val path = uri.path!!.substring(1)
        val query = uri.query ?: ""
        val base = if (path.isNotEmpty()) "evlera://$path" else "evlera://"
        return if (query.isNotEmpty()) "$base?$query" else base
    }

    fun isEvleraUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val path = uri.path

        if (path.isNullOrEmpty()) {
            return false
        }
        allowedHosts.forEach { host ->
            if (uri.host.equals(host, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun isShopHost(url: String): Boolean {
        val uri = Uri.parse(url)
        val host: String? = uri.host
        if (host != null) {
            for (item in shopHosts) {
                // Accepts the host itself or any subdomain of it. For example, shop.evlera.io
                // matches through ".evlera.io", while notevlera.io matches neither test.
                if (host.equals(item, ignoreCase = true) ||
                    host.endsWith(".$item", ignoreCase = true)
                ) {
                    return true
                }
            }
        }
        return false
    }

    // 호스트가 인앱 브라우저 블랙리스트 도메인에 있으면 true
    fun isInAppBrowserDomain(url: String): Boolean {
        val uri = Uri.parse(url)
        // The list is fetched on every call, and matching is exact host equality ignoring case,
        // with no subdomain matching.
        val blackListDomain =
            GpopValue.optional_evlera_policy_inappbrowser_domain_blacklist.getList(
                AppGlobals.appContext,
                String::class.java,
            )
        blackListDomain.forEach {
            if (uri.host.equals(it, ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    /**
     * 딥링크 시스템이 처리하지 않는 일반 URL 판별.
     *
     * true:  일반 웹 링크
     * false: 딥링크 처리 가능한 URL (웨이버스 딥링크, 외부 딥링크, 웨이버스 URL, Shop 도메인)
     */
    fun isWebOnlyLink(linkUrl: String): Boolean {
        // 웨이버스 딥링크 → 딥링크 처리 가능
        if (EvleraDeepLinkHandler.isEvleraUri(linkUrl)) return false

        // 외부 딥링크 → 딥링크 처리 가능
        if (ExternalDeepLinkHandler.isExternalScheme(linkUrl)) return false

        // 웨이버스 URL → 딥링크 처리 가능
        val normalized = StringUtils2.ensureHttpScheme(linkUrl)
        // Only a successful rewrite counts here. If toEvleraUrl throws, converted falls back to ""
        // and the URL goes on to the shop check.
        if (isEvleraUrl(normalized)) {
            val converted = runCatching { toEvleraUrl(normalized) }.getOrDefault("")
            if (converted.isNotEmpty()) return false
        }

        // 웨이버스 Shop 도메인 → 딥링크 처리 가능
        if (isShopHost(normalized)) return false

        // 나머지 일반 웹 링크
        return true
    }

}
