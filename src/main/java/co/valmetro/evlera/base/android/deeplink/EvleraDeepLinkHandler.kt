/*
 * Turns strings and intents with the "evlera" scheme into WScheme objects and runs them. Every
 * entry point first checks the scheme with isEvleraUri. parseScheme then picks a route by URI
 * host: a fixed legacy domain is converted and parsed again, hosts listed by WScheme.hosts() go
 * through convertToWScheme, any other host goes to Community.fromUri, and a missing host falls
 * back. runIfSchemeExist parses and then either runs the scheme and posts SchemeRunEvent, or posts
 * SchemeDeferredEvent when nobody is logged in.
 */
package co.valmetro.evlera.base.android.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.valmetro.evlera.base.android.deeplink.hosts.ArtistChatsScheme
import co.valmetro.evlera.base.android.deeplink.hosts.Community
import co.valmetro.evlera.base.android.deeplink.hosts.CommunityHashTag
import co.valmetro.evlera.base.android.deeplink.hosts.DigitalCodeScheme
import co.valmetro.evlera.base.android.deeplink.hosts.Home2
import co.valmetro.evlera.base.android.deeplink.hosts.HomeScheme
import co.valmetro.evlera.base.android.deeplink.hosts.Jelly2
import co.valmetro.evlera.base.android.deeplink.hosts.LegalScheme
import co.valmetro.evlera.base.android.deeplink.hosts.MoreTab
import co.valmetro.evlera.base.android.deeplink.hosts.NoticeScheme
import co.valmetro.evlera.base.android.deeplink.hosts.ProfileScheme
import co.valmetro.evlera.base.android.deeplink.hosts.ShopScheme
import co.valmetro.evlera.base.android.deeplink.hosts.SubPageScheme
import co.valmetro.evlera.base.android.deeplink.hosts.WebScheme
import co.valmetro.evlera.base.android.deeplink.hosts.Concert
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.home.HomeTabType
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.di.providers.AndroidManagerProvider
import ra.SchemeDeferredEvent
import ra.SchemeRunEvent
import co.valmetro.evlera.base.android.util.Logger

/**
 * The only state is the logger, read from AppGlobals.instance when the object is first used, so
 * AppGlobals must be ready by then.
 */
object EvleraDeepLinkHandler {
    /**
     * JvmField exposes the logger to Java as a plain static field of this object.
     */
    @JvmField
    val logger: Logger = AppGlobals.instance.logger

    /**
     * An intent with no data string is never treated as an evlera link.
     */
    fun isEvleraIntent(intent: Intent): Boolean {
        val dataString = intent.dataString ?: return false
        return isEvleraUri(dataString)
    }

    fun isEvleraUri(uriString: String): Boolean {
        val uri = Uri.parse(uriString)

        return uri.scheme.isNullOrEmpty().not() && uri.scheme.equals("evlera", ignoreCase = true)
    }

    /**
     * Gives a post id only when parsing yields an ArtistChatsScheme; a fallback, any other scheme,
     * or a non-evlera string gives null.
     */
    suspend fun findPlaybackPostId(uriString: String): String? {
        val scheme = parseScheme(uriString)
        return if (scheme is ArtistChatsScheme) {
            scheme.postId
        } else {
            null
        }
    }

    @Throws(WSchemeException::class)
    fun runIfSchemeExist(uriString: String, navigator: Navigator, activity: Activity, finalize: Boolean = false) {
        // Non-evlera URIs throw here before any parsing is done.
        if (!isEvleraUri(uriString)) throw WSchemeException.SchemeNotFoundException(uriString)

        // Blocks the calling thread until parsing finishes on the IO dispatcher; a null result
        // means the URI has the evlera scheme but could not be parsed.
        val scheme = runBlocking(Dispatchers.IO) { parseScheme(uriString) } ?: throw WSchemeException.UnknownSchemeException(uriString)

        // The entry point is resolved from the application context, so the login check does not
        // depend on which activity is passed.
        val androidManager = EntryPointAccessors.fromApplication(activity.applicationContext, AndroidManagerProvider::class.java).androidManager

        // The scheme runs before SchemeRunEvent is posted, so subscribers hear of it after
        // navigation has been started.
        if (androidManager.isLoggedIn()) {
            scheme.run(navigator, activity)
            AppGlobals.instance.globalBus.post(SchemeRunEvent(scheme))
        } else {
            AppGlobals.instance.globalBus.post(SchemeDeferredEvent(scheme))
        }
    }

    /**
     * Returns null for a non-evlera string, including a legacy conversion whose result is not an
     * evlera URI; every other path returns a scheme or the fallback.
     */
    suspend fun parseScheme(uriString: String): WScheme? {
        if (!isEvleraUri(uriString)) return null

        val uri = Uri.parse(uriString)

        // An empty host means "home"; a missing host stays null
        val host = uri.host?.let { if (it.isEmpty()) "home" else it }

        // 현재 shema의 host 값이 scheme array에 있는지 확인
        val foundHostSchema: String? = WScheme.hosts().find { host == it }

        logger.log("parseScheme - host:$host uri:$uriString")

        // This host is tested before the host list, so it always takes the legacy path.
        val evleraDomain = "legacy.example"

        if (host == evleraDomain) {
            val convertedWev1Scheme = LegacySchemeConvertor.convertLegacyScheme(pathWithQuery(uri))

            logger.log("parseScheme - wev1 scheme converted: $convertedWev1Scheme")

            return if (convertedWev1Scheme.isNullOrEmpty()
                    .not()) {
                // The converted URI goes through the full parse again, so it is checked for the
                // evlera scheme and routed by its new host.
                parseScheme(convertedWev1Scheme.toString())
            } else {
                // The failure report is sent only in debug builds, from a new coroutine on the
                // main dispatcher; the fallback is returned without waiting for it.
                if (AppGlobals.instance.buildConfig.isDebug) {
                    CoroutineScope(Dispatchers.Main).launch {
                        AppGlobals.instance.prefStorage.report("evlera1 scheme converting failed")
                    }
                }

                WScheme.fallback()
            }
        } else if (foundHostSchema != null) {
            return convertToWScheme(foundHostSchema, pathWithQuery(uri))
        } else {
            // 최하위 뎁스 호스트
            return if (host != null) {
                Community.fromUri(host, pathWithQuery(uri))
            } else {
                WScheme.fallback()
            }
        }
    }

    /**
     * Hosts are matched exactly and are case-sensitive. Several hosts share one factory and pass
     * the host so it can tell them apart: "web", "externweb" and "titleweb" all go to
     * WebScheme.create. "jellycharge" and "notifications" ignore the path, and a listed host with
     * no branch here gets the fallback.
     */
    fun convertToWScheme(host: String, pathWithQuery: String): WScheme {
        logger.log("convertToWScheme host:$host")
        return when (host) {
            "home" -> Home2.fromUri(pathWithQuery)
            "shop" -> ShopScheme.create(pathWithQuery)
            "jelly" -> Jelly2.fromUri(pathWithQuery)
            "jellycharge" -> Jelly2("charge")
            "more" -> MoreTab.fromUri(pathWithQuery)
            "discover" -> CommunityHashTag.fromUri(pathWithQuery)
            "notifications" -> Home2(HomeTabType.NOTIFICATIONS)
            "setting" -> SubPageScheme.create(host)
            "qrscanner" -> SubPageScheme.create(host)
            "myevent" -> SubPageScheme.create(host)
            "web" -> WebScheme.create(host, pathWithQuery)
            "externweb" -> WebScheme.create(host, pathWithQuery)
            "notice" -> NoticeScheme.create(pathWithQuery)
            "notificationsetting" -> SubPageScheme.create(host)
            "policy" -> LegalScheme.create(pathWithQuery)
            "titleweb" -> WebScheme.create(host, pathWithQuery)
            "policies" -> LegalScheme.create(pathWithQuery)
            "profile" -> ProfileScheme.create(pathWithQuery)
            "repository" -> DigitalCodeScheme.create(pathWithQuery)
            "wdm" -> HomeScheme.create(pathWithQuery)
            "mapwaittime" -> Concert.fromUri(pathWithQuery)
            else -> WScheme.fallback()
        }
    }
}
