package co.valmetro.evlera.base.android.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import co.valmetro.evlera.base.android.extensions.runIfDebug
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals

object ExternalDeepLinkHandler {

    private val logger = AppGlobals.logger

    /** HTTP,HTTPS가 아닌 외부 Scheme 처리 */
    fun openUrl(url: String, activity: Activity) {
        if (!isExternalScheme(url)) return
        // Non-null here because isExternalScheme returned false for a missing scheme. The branch
        // results are dropped, so a failed launch is silent to the caller.
        val scheme = Uri.parse(url).scheme!!
        when {
            scheme.equals("intent", ignoreCase = true) -> startPackageOrLaunchMarketWithIntent(activity, url)
            isInHouseScheme(url) -> launchInHouseScheme(activity, url)
            else -> startCustomSchemeByQuery(activity, url)
        }
    }

    /** 딥링크가 HTTP,HTTPS가 아닌 외부 Scheme인지 확인 */
    fun isExternalScheme(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        if (scheme.isEmpty()) return false
        return !scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)
    }

    /** 앱에서 사용하는 in house Scheme인지 확인 */
    fun isInHouseScheme(s: String): Boolean {
        val scheme = Uri.parse(s).scheme ?: return false
        return InHouseScheme.values().any { it.scheme.equals(scheme, ignoreCase = true) }
    }

    /** intent Uri를 직접 가져오고 마켓으로 연결 */
    fun launchIntentUri(context: Context, s: String): Boolean {
        // Falls back to a plain VIEW intent on the raw string when parsing throws.
        val intent = kotlin.runCatching { Intent.parseUri(s, Intent.URI_ANDROID_APP_SCHEME) }.getOrNull()
            ?: Intent(Intent.ACTION_VIEW, Uri.parse(s))
        limitToBrowsable(intent)

        val pm = context.packageManager
        val resolved =
            pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Restricts the intent to the package of the first resolved activity, when one resolves
        // and it has a package name.
        if (resolved.isNotEmpty()) {
            if (!resolved[0]?.activityInfo?.packageName.isNullOrEmpty()) {
                intent.setPackage(resolved[0].activityInfo.packageName)
            }
        }

        return runCatching {
            context.startActivity(intent)
        }.onFailure {
            // The log text names the market because launchMarket is the shown caller of this
            // method.
            logger.error("launch market failed - $s", it)
        }.isSuccess
    }

    fun launchMarket(context: Context, s: String): Boolean {
        val packageName = s
        return launchIntentUri(context, "market://details?id=$packageName")
    }

    fun launchWithSystemAction(context: Context, uri: String): Boolean {
        // Unlike the other launchers, this intent is not narrowed to browsable targets; NEW_TASK
        // lets a non-activity context start it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return runCatching {
            context.startActivity(intent)
        }.onFailure {
            logger.error("launchWithSystemAction failed- $uri", it)
        }.isSuccess
    }

    /** 설치 여부 구분하지 않고 커스텀 스킴 실행 */
    fun startCustomSchemeByQuery(context: Context, s: String): Boolean {
        // Tries the parsed intent whether or not a handler is installed; a parse failure or a
        // start that throws returns false, with no market fallback.
        val intent = kotlin.runCatching { Intent.parseUri(s, Intent.URI_ANDROID_APP_SCHEME) }.getOrNull()
        if (intent != null) {
            limitToBrowsable(intent)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return runCatching {
                context.startActivity(intent)
            }.onFailure {
                logger.error("startCustomSchemeByQuery - $s", it)
            }.isSuccess
        }
        return false
    }


    /**
     * @param context
     * @param pkgName 패키지 진입 시도하고 실패했을 때 이동할 스토어 아이디 (play store id, app store id, ...)
     */
    fun startPackageOrLaunchMarket(context: Context, pkgName: String): Boolean {
        // An empty package name throws rather than returning false.
        if (pkgName.isEmpty()) {
            throw IllegalArgumentException()
        }
        // A null launch intent means the package is missing or has no launcher activity, so the
        // store page opens instead.
        val intent = kotlin.runCatching { context.packageManager.getLaunchIntentForPackage(pkgName) }.getOrNull()
        if (intent != null) {
            val result = runCatching { context.startActivity(intent) }
                .onFailure { logger.warn("startPackageOrLaunchMarket - $pkgName", it) }
            // True when the app started; otherwise the result is that of launchMarket.
            return result.isSuccess || return launchMarket(context, pkgName)
        } else {
            return launchMarket(context, pkgName)
        }
    }

    fun startPackageOrLaunchMarketWithIntent(context: Context, intentScheme: String): Boolean {
        if (intentScheme.startsWith("intent://", true).not()) return false

        val intent = kotlin.runCatching { Intent.parseUri(intentScheme, Intent.URI_INTENT_SCHEME) }.getOrNull()
            ?: return false
        limitToBrowsable(intent)
        // Without a package in the intent there is nothing to check or look up in the store, so
        // the call fails.
        val packageName = intent.`package` ?: return false
        // The launcher intent serves only as an install check; the parsed deep-link intent is what
        // gets started.
        val result = context.packageManager.getLaunchIntentForPackage(packageName)
        if (result != null) {
            return runCatching { context.startActivity(intent) }
                .onFailure { logger.warn("startPackageOrLaunchMarketWithIntent - $intentScheme", it) }
                .isSuccess || launchMarket(context, packageName)
        } else {
            return launchMarket(context, packageName)
        }
    }

    /**
     * @param context
     * @param pkgName 패키지 진입 시도할 아이디
     * @param launchUri : 패키지 진입시 사용할 딥링크
     */
    fun startPackageOrLaunchMarketWithUri(context: Context, pkgName: String, launchUri: String): Boolean {
        if (pkgName.isEmpty() ||
            launchUri.isEmpty() ||
            launchUri.startsWith("intent://", true)
        ) {
            runIfDebug { Toast.makeText(context, launchUri, Toast.LENGTH_LONG).show() }
            throw IllegalArgumentException()
        }
        val intent = kotlin.runCatching { context.packageManager.getLaunchIntentForPackage(pkgName) }.getOrNull()
        if (intent != null) {
            val newLaunchUri = Intent.parseUri(launchUri, Intent.URI_ANDROID_APP_SCHEME)
            limitToBrowsable(newLaunchUri)
            // Pins the deep link to the given package so another app registered for the same
            // scheme cannot take it.
            newLaunchUri.`package` = pkgName
            val result = runCatching { context.startActivity(newLaunchUri) }
                .onFailure { logger.warn("startPackageOrLaunchMarketWithUri - $launchUri", it) }
            return result.isSuccess || return launchMarket(context, pkgName)
        } else {
            return launchMarket(context, pkgName)
        }
    }

    /**
     * @param context
     * @param pkgName 패키지 진입 시도할 아이디
     * @param linkUrl 패키지가 설치되어 있지 않을 때 열 링크
     */
    fun startPackageOrOpenLink(context: Context, pkgName: String, linkUrl: String, navigator: Navigator) {
        if (pkgName.isEmpty()) {
            throw IllegalArgumentException()
        }
        val intent = kotlin.runCatching { context.packageManager.getLaunchIntentForPackage(pkgName) }.getOrNull()
        // If the installed app fails to start, the failure is only logged and linkUrl is not
        // opened.
        if (intent != null) {
            val result = runCatching { context.startActivity(intent) }
                .onFailure { logger.warn("startPackageOrLaunchMarket - $pkgName", it) }
        } else {
            navigator.navigateToExternWebView(linkUrl)
        }
    }


    fun launchInHouseScheme(activity: Activity, s: String): Boolean {
        // A non-null scheme means s is not empty, and a scheme of "intent" matches no
        // InHouseScheme entry, so the argument checks in startPackageOrLaunchMarketWithUri do not
        // throw on this path.
        val scheme = Uri.parse(s).scheme ?: return false

        val inHouseScheme = InHouseScheme.findByScheme(scheme)
        return when {
            inHouseScheme != null -> startPackageOrLaunchMarketWithUri(activity, inHouseScheme.packageName, s)
            else -> false
        }
    }

    /**
     * Adds BROWSABLE so only activities that accept links from a browser match, and clears the
     * explicit component and selector so a parsed URI cannot aim at one specific activity.
     */
    private fun limitToBrowsable(intent: Intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
    }
}
