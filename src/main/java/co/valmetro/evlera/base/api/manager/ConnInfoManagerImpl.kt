/*
 * Supplies the app's API hosts and in-app web URLs, and loads the remote configuration that many
 * of those URLs are read from. Many URL getters read an optional GpopValue and fall back to a
 * built-in string when it is empty, often passing the result through replaceLanguage for the
 * "{language}" placeholder. Shop URLs all start from getTimeZone's environment base plus the
 * service language. fetchRemoteConfig must run first: it fills the host fields through updateHosts
 * and replays the cached configuration JSON into Gpop. requestConnInfo then downloads from
 * currentHost, applies and caches the payload, and stores each outcome in debugBuild, which both
 * isInitialized and isDebugBuild return.
 */
package co.valmetro.evlera.base.api.manager

import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import co.valmetro.evlera.base.android.debug.DebugSettings
import co.valmetro.evlera.base.android.extensions.getList
import co.valmetro.evlera.base.android.extensions.getString
import co.valmetro.evlera.base.android.extensions.replaceQueryParam
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.ConnInfoCache
import co.valmetro.evlera.base.android.manager.ConnInfoManager
import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.ServiceLanguageManager
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.android.util.CarrierInfo
import co.valmetro.evlera.base.android.util.DeviceInfoUtil
import co.valmetro.evlera.base.android.util.WPlatform
import co.valmetro.evlera.base.api.gpop.GPopDownloader
import co.valmetro.evlera.base.generated.GpopValue
import co.valmetro.evlera.base.policy.PolicyUrls
import com.naver.support.gpop.Gpop
import app.config2.GpopDefaults
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage

/**
 * One instance serves the whole injection graph, so the host fields, initialized and debugBuild
 * are shared by every caller. fetchRemoteConfig writes them on the injected IO dispatcher, and
 * requestConnInfo's onEach writes debugBuild on the collector's context.
 */
@Singleton
@ExperimentalCoroutinesApi
class ConnInfoManagerImpl @Inject constructor(
    private val connInfoCache: ConnInfoCache,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val languageManager: ServiceLanguageManager,
    private val networkManager: NetworkManager,
    private val apiPolicy: PolicyUrls,
    private val authManager: AccountManager,
    private val prefStorage: PreferenceStorage,
) : ConnInfoManager {

    /**
     * Makes fetchRemoteConfig run its work at most once per instance. It is set even when there is
     * no cached JSON, and clearCache does not reset it.
     */
    private var initialized = false

    /**
     * The system property `evlera.server` (a base URL such as http://127.0.0.1:18080), when set,
     * is the host of every API, gpop and time-sync request instead of the hosts chosen below.
     */
    private val serverOverride: String?
        get() = System.getProperty("evlera.server")?.takeIf { it.isNotBlank() }?.trimEnd('/')?.plus("/")

    /** True once a downloaded connection info was applied (the flag requestConnInfo sets). */
    override fun isInitialized(): Boolean = debugBuild
    /**
     * Holds the last value requestConnInfo emitted. It is true when the download returned an empty
     * payload or Gpop accepted the JSON, and false when Gpop rejected it. clearCache sets it back
     * to false.
     */
    private var debugBuild = false

    /**
     * Base URL handed to GPopDownloader. It stays empty until updateHosts runs, so calling
     * requestConnInfo before fetchRemoteConfig passes an empty host.
     */
    private var currentHost = ""
    /**
     * The regional hosts are filled only by updateHosts. Outside prod mode they all equal the
     * dev-global host, and pickHost chooses among them.
     */
    private var globalHost = ""
    private var krHost = ""
    private var sgHost = ""
    private var usHost = ""
    private var uswHost = ""
    private var deHost = ""

    /**
     * Reads the paid-policy value and uses the built-in page when that value is empty, then lets
     * replaceLanguage substitute the service language for "{language}".
     */
    override fun getAppName(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_paid.getString(context).ifEmpty { "https://m.app.example/inapp/policies/paid/{language}.html" },
            "{language}"
        )
    }

    /**
     * Turns Gpop's callback into a suspend call that returns true on onLoaded and false on
     * onFailed. The isActive checks make a callback that arrives after cancellation do nothing.
     */
    private suspend fun awaitGpopResult(json: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            Gpop.load(json, object : Gpop.LoadCallback {
                override fun onLoaded() {
                    if (cont.isActive) cont.resume(true)
                }
                override fun onFailed(e: Exception?) {
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
    }

    /**
     * Deleting the cache file means the next cache replay finds nothing to load. Resetting
     * debugBuild makes isInitialized false until requestConnInfo emits again. Debuggable builds
     * also set the debug phase to 2.
     */
    override fun clearCache(context: Context) {
        connInfoCache.deleteConnInfoFile()
        if (AppGlobals.buildConfig.isDebuggable) {
            DebugSettings.setConnInfoPhase(context, 2)
        }
        debugBuild = false
    }

    override fun getAppVersion(context: Context): String {
        // networkOperator is the MCC+MNC string. mnc stays empty when the telephony service is
        // missing or reports null.
        var mnc = ""
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let {
            mnc = it.networkOperator ?: ""
        }
        // The query values are joined in a fixed order without URL encoding. A Build.MODEL that
        // contains spaces therefore goes into the URL unchanged.
        return GpopValue.optional_evlera_guideUrl_jelly_more.getString(context).ifEmpty {
            "https://m.app.example/inapp/more/jelly"
        } + "?device_model=" + Build.MODEL + "&device_manufacturer=" + Build.MANUFACTURER +
                "&device_language=" + Locale.getDefault().language + "&network_operator=" + mnc + "&network_type=" + networkManager.networkType +
                "&user_device_id=" + apiPolicy.termsUrl + "&user_id=" + authManager.userId + "&service_user_id=" + authManager.accessToken
    }

    /**
     * The server override wins over everything else. Because && binds tighter than ||, the
     * condition reads isProduction || isStaging || (!isDevelop && isProdMode). For example, a
     * develop build with isProdMode true still gets the dev host, while the same flags on a
     * non-develop build get the release host. TV release builds get tvRel instead of aos.
     */
    override fun getDeviceModel(context: Context): String {
        serverOverride?.let { return it }
        val aos = "https://global.apis.naver.com/"
        val aosDev = "https://dev-global.apis.naver.com/"
        val tvRel = "https://apis.naver.com/"
        val appConfig = AppGlobals.config
        val buildConfig = AppGlobals.buildConfig
        val url: String = when (appConfig.platform) {
            WPlatform.AOS -> {
                if (buildConfig.isProduction || buildConfig.isStaging || !buildConfig.isDevelop && appConfig.isProdMode) aos else aosDev
            }
            WPlatform.TV -> {
                if (buildConfig.isProduction || buildConfig.isStaging || !buildConfig.isDevelop && appConfig.isProdMode) tvRel else aosDev
            }
        }
        return url
    }

    /**
     * Returns the larger of two fixed values for the XHDPI and OVER_XHDPI buckets and the smaller
     * one for every other density.
     */
    override fun getOsVersionCode(context: Context): Int {
        val density = DeviceInfoUtil.getDisplayDensity(context)
        return if (density == DeviceInfoUtil.DisplayDensity.XHDPI || density == DeviceInfoUtil.DisplayDensity.OVER_XHDPI) {
            360
        } else 180
    }

    override fun getLocale(context: Context): String {
        return GpopValue.optional_evlera_policy_photoinfra_image_host.getString(context).ifEmpty {
            "https://phinf.static.example"
        }
    }

    /**
     * Checks dev mode before QA mode, so a config with both flags set gets the dev base. Every
     * shop URL below (joinPath, hashValue, combineHeaders and the others) starts from this value.
     */
    override fun getTimeZone(): String {
        val config = AppGlobals.config
        return if (config.isDevMode) {
            "https://dev.shopdev.example"
        } else if (config.isQaMode) {
            "https://qa.shopdev.example"
        } else {
            "https://shop.example"
        }
    }

    /**
     * Both placeholders are replaced in turn. For example, urlPath "abc" and l = 12 turn
     * ".../inapp/{communityUrlPath}/notice/{noticeId}" into ".../inapp/abc/notice/12".
     */
    override fun getFormattedValue(context: Context, urlPath: String, l: Long): String {
        return GpopValue.optional_evlera_guideUrl_community_notice.getString(context).ifEmpty {
            "https://m.app.example/inapp/{communityUrlPath}/notice/{noticeId}"
        }.replaceQueryParam(
            "{communityUrlPath}",
            urlPath
        ).replaceQueryParam("{noticeId}", l.toString())
    }

    /**
     * QA mode picks the QA verify page and every other mode picks the production page. The shared
     * query is appended after that, with curr_page_id and curr_action last and unencoded.
     */
    override fun getLocalizedString(context: Context, currentPageId: String, actionType: String): String {
        var mnc = ""
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let {
            mnc = it.networkOperator ?: ""
        }
        return if (AppGlobals.config.isQaMode) {
            "https://nqa.m.appdev.example/inapp/account/sms/verify"
        } else {
            "https://m.app.example/inapp/account/sms/verify"
        } + "?user_device_id=" + apiPolicy.termsUrl + "&platform=AOS&language=" +
                languageManager.languageCode + "&device_model=" + Build.MODEL + "&device_manufacturer=" + Build.MANUFACTURER +
                "&device_language=" + Locale.getDefault().language + "&network_operator=" + mnc + "&network_type=" + networkManager.networkType +
                "&user_id=" + authManager.userId + "&service_user_id=" + authManager.accessToken + "&curr_page_id=" + currentPageId +
                "&curr_action=" + actionType
    }

    /**
     * Supplies the language path segment that follows the shop base in every shop URL.
     */
    private fun localeLanguage(): String {
        return languageManager.serviceLanguageOrDefault.language
    }

    /**
     * Adds "/notices" to the artist path that combineHeaders builds.
     */
    override fun buildQueryString(shop: String, artistId: String): String {
        return combineHeaders(shop, artistId) + "/notices"
    }

    override fun getPackageName(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_withdrawal.getString(context).ifEmpty { "https://m.app.example/inapp/policies/withdrawal/{language}.html" },
            "{language}"
        )
    }

    override fun getInstallerId(context: Context): String {
        return GpopValue.optional_evlera_policies_jpn_shikin.getString(context).ifEmpty {
            "https://m.app.example/inapp/policies/jpn-shikin/ja.html"
        }
    }

    override fun getSignature(context: Context): String {
        return GpopValue.optional_evlera_guideUrl_qr_code.getString(context).ifEmpty { "https://m.app.example/code" }
    }

    override fun getResourceString(context: Context, reportUrl: String): String {
        return GpopValue.optional_evlera_guideUrl_xMedia_report.getString(context).ifEmpty {
            "https://m.app.example/inapp/xMediaReport"
        } + "?reportUrl=" + reportUrl
    }

    /**
     * Example: with returnId "R1", orderSheetNumber "S9" and language "en", the result is base +
     * "/en/order/return/details/R1?orderSheetNumber=S9".
     */
    override fun joinPath(returnId: String, orderSheetNumber: String): String {
        return getTimeZone() + "/" + localeLanguage() + "/order/return/details/" + returnId + "?orderSheetNumber=" + orderSheetNumber
    }

    /**
     * The membershipCode, communityId and countryCode placeholders are returned unfilled.
     */
    override fun getDisplayName(context: Context): String {
        return GpopValue.optional_evlera_guideUrl_membership_phone.getString(context).ifEmpty {
            "https://m.app.example/inapp/membership/changePhoneNumber"
        } + "?membershipCode={membershipCode}&communityId={communityId}&countryCode={countryCode}"
    }

    override fun joinSegments(shop: String, artistId: String, noticeId: String): String {
        return combineHeaders(shop, artistId) + "/notices/" + noticeId
    }

    /**
     * Prod mode picks the first help host and any other mode picks the second. The language is
     * substituted afterwards.
     */
    override fun getBuildType(): String {
        val questionUrl = if (AppGlobals.config.isProdMode) {
            "https://freshdesk.desk.shop.example/app/home?lang={language}"
        } else {
            "https://freshdesks.desk.shopdev.example/app/home?lang={language}"
        }
        return languageManager.replaceLanguage(questionUrl, "{language}")
    }

    /**
     * Uses the same density test as getOsVersionCode, and each value is twice the value that
     * method returns for the same bucket.
     */
    override fun getScreenDensity(context: Context): Int {
        val density = DeviceInfoUtil.getDisplayDensity(context)
        return if (density == DeviceInfoUtil.DisplayDensity.XHDPI || density == DeviceInfoUtil.DisplayDensity.OVER_XHDPI) {
            720
        } else 360
    }

    override fun getCarrierName(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_privacy.getString(context).ifEmpty {
                "https://privacy.app.example/union/privacy_policy_{language}.html"
            },
            "{language}"
        )
    }

    /**
     * Chooses the host by the same rules as getDeviceModel, with the server override taking
     * precedence.
     */
    override fun getDeviceId(context: Context): String {
        serverOverride?.let { return it }
        val aos = "https://global.apis.naver.com/"
        val aosDev = "https://dev-global.apis.naver.com/"
        val tvRel = "https://apis.naver.com/"
        val appConfig = AppGlobals.config
        val buildConfig = AppGlobals.buildConfig
        val url: String = when (appConfig.platform) {
            WPlatform.AOS -> {
                if (buildConfig.isProduction || buildConfig.isStaging || !buildConfig.isDevelop && appConfig.isProdMode) aos else aosDev
            }
            WPlatform.TV -> {
                if (buildConfig.isProduction || buildConfig.isStaging || !buildConfig.isDevelop && appConfig.isProdMode) tvRel else aosDev
            }
        }
        return url
    }

    /**
     * Prod mode gets the release magazine base; any other mode gets the dev base.
     */
    override fun getRegion(): String {
        val magazine = "https://magazine.app.example/"
        val magazineDev = "https://magazine.appdev.example/"
        return if (AppGlobals.config.isProdMode) {
            magazine
        } else magazineDev
    }

    /**
     * Reads the same GpopValue as getConnectionInfo, but when the server override is set it
     * returns the override base instead of the notice URL.
     */
    override fun getNetworkType(context: Context): String {
        serverOverride?.let { return it }
        return GpopValue.optional_evlera_guideUrl_service_notice.getString(context).ifEmpty { "https://m.app.example/inapp/notice" }
    }

    /**
     * Adds "/categories/" and the id to the artist path that combineHeaders builds.
     */
    override fun encodeParams(shop: String, artistId: String, categoryId: String): String {
        return combineHeaders(shop, artistId) + "/categories/" + categoryId
    }

    override fun hashValue(orderSheetNumber: String): String {
        return getTimeZone() + "/" + localeLanguage() + "/order/details/" + orderSheetNumber
    }

    override fun getAdvertisingId(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_cookie.getString(context).ifEmpty {
                "https://m.app.example/inapp/policies/cookie/{language}.html"
            },
            "{language}"
        )
    }

    /**
     * Checks stage first, then QA, then dev. Production is used only when none of these flags is
     * set.
     */
    override fun getSessionKey(): String {
        val config = AppGlobals.config
        return if (config.isStageMode) {
            "https://faneventweb-stage.appdev.example/links?a=all"
        } else if (config.isQaMode) {
            "https://faneventweb-qa.appdev.example/links?a=all"
        } else if (config.isDevMode) {
            "https://faneventweb-dev.appdev.example/links?a=all"
        } else {
            "https://fanevent.app.example/links?a=all"
        }
    }

    /**
     * Builds a relative path from a platform prefix and an environment segment, checked in the
     * order dev, QA, stage. For example, AOS in QA gives "evlera/qa-wevapp/".
     */
    override fun getManufacturer(): String {
        val config = AppGlobals.config
        var baseUrl = when (config.platform) {
            WPlatform.TV -> "tvApp"
            WPlatform.AOS -> "evlera"
        }
        baseUrl += if (config.isDevMode) {
            "/dev-wevapp/"
        } else if (config.isQaMode) {
            "/qa-wevapp/"
        } else if (config.isStageMode) {
            "/stage-wevapp/"
        } else {
            "/wevapp/"
        }
        return baseUrl
    }

    /**
     * Reads the same notice value as getNetworkType but ignores the server override.
     */
    override fun getConnectionInfo(context: Context): String {
        return GpopValue.optional_evlera_guideUrl_service_notice.getString(context).ifEmpty { "https://m.app.example/inapp/notice" }
    }

    override fun getLanguageTag(context: Context): String {
        var languageTag = "kr"
        if (!languageManager.isKorean) {
            languageTag = "dev-global"
        }
        // Any parse failure leaves the language-based default in place.
        try {
            val url = Uri.parse(getDeviceModel(context))
            url.host?.let {
                // first label of the API host, e.g. "global" or "kr"
                languageTag = it.split(".")[0]
            }
        } catch (e: Exception) {
        }
        return languageTag
    }

    override fun getCountryCode(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_terms.getString(context).ifEmpty { "https://m.app.example/inapp/policies/terms/{language}.html" },
            "{language}"
        )
    }

    // builds with debug settings may pin the API region chosen there
    private fun pickHost(context: Context): String {
        // DebugSettings.getMcc codes 1 to 5 map to sg, kr, us, usw and de. Any other code, and
        // every non-debuggable build, gets globalHost. The method reads the fields as they stand,
        // so updateHosts assigns them before calling it.
        return if (AppGlobals.config.isDebuggable) {
            when (DebugSettings.getMcc(context)) {
                1 -> sgHost
                2 -> krHost
                3 -> usHost
                4 -> uswHost
                5 -> deHost
                else -> globalHost
            }
        } else {
            globalHost
        }
    }

    /**
     * Returns whatever list the configuration holds, with no built-in fallback.
     */
    override fun getInstalledPackages(context: Context): List<String> {
        return GpopValue.optional_evlera_policy_inappbrowser_jsinterface_whitelist.getList(context, String::class.java)
    }

    /**
     * In prod mode each region gets its own host, and currentHost is picked only after all of them
     * are set, because pickHost reads them. In every other mode all fields share the dev-global
     * host. When the server override is set, every field ends up equal to the override.
     */
    private fun updateHosts(context: Context) {
        if (AppGlobals.config.isProdMode) {
            globalHost = hostUrl("global")
            krHost = hostUrl("kr")
            sgHost = hostUrl("sg")
            usHost = hostUrl("us")
            uswHost = hostUrl("usw")
            deHost = hostUrl("de")
            currentHost = pickHost(context)
        } else {
            currentHost = hostUrl("dev-global")
            globalHost = currentHost
            krHost = currentHost
            sgHost = currentHost
            usHost = currentHost
            uswHost = currentHost
            deHost = currentHost
        }
    }

    /**
     * Adds "/sales/" and the id to the artist path that combineHeaders builds.
     */
    override fun signRequest(shop: String, artistId: String, salesId: String): String {
        return combineHeaders(shop, artistId) + "/sales/" + salesId
    }

    /**
     * The fallback is a bare host name with no scheme and no trailing slash.
     */
    override fun getHardwareId(context: Context): String {
        return GpopValue.optional_evlera_policy_photoinfra_upload_host.getString(context).ifEmpty { "public2.upphoto.naver.com" }
    }

    override fun getBrandName(): String {
        return getTimeZone() + "/" + localeLanguage() + "/my/addresses"
    }

    /**
     * Example: shop "s", artistId "7", language "en" and channel "KRW" give base +
     * "/en/shop/s_KRW/artists/7".
     */
    override fun combineHeaders(shop: String, artistId: String): String {
        return getTimeZone() + "/" + localeLanguage() + "/shop/" + shop + "_" + getChannel() + "/artists/" + artistId
    }

    override fun getIpAddress(context: Context): String {
        return getTimeZone() + "/" + localeLanguage()
    }

    override fun getTimestamp(): String {
        return getTimeZone() + "/" + localeLanguage() + "/order/history"
    }

    /**
     * The configured list is split on commas without trimming, so "a, b" yields "a" and " b". An
     * empty value falls back to GpopDefaults.
     */
    override fun getPermissions(context: Context): Array<String> {
        val recorders = GpopValue.optional_android_etc_recorder_list.getString(context)
        return if (recorders.isEmpty()) {
            GpopDefaults.screenRecorderPackages
        } else {
            recorders.split(",").toTypedArray()
        }
    }

    /**
     * The prefix becomes the first label of the fixed API domain, followed by a trailing slash.
     * The override replaces the whole result whatever the prefix is.
     */
    private fun hostUrl(prefix: String): String {
        serverOverride?.let { return it }
        return "https://$prefix.apis.naver.com/"
    }

    /**
     * Reads the stored currency code with the preference's default value. The !! operators throw
     * if that default or the stored result is null, and an empty string becomes "KRW".
     */
    override fun getChannel(): String {
        val pref = PreferenceKeys.shopCurrencyCode
        return prefStorage.getString(pref.createKey().name, pref.value!!)!!.ifEmpty { "KRW" }
    }

    /**
     * The returned flow is cold, so nothing is downloaded until it is collected. A debuggable
     * build with a non-empty debug region code uses that code; otherwise the carrier MCC is used,
     * and a null MCC becomes "". A build date that is not a number is sent as 0.
     */
    override suspend fun requestConnInfo(context: Context, retryCount: Int, forceUpdate: Boolean): Flow<Boolean> {
        val regionCode = if (AppGlobals.config.isDebuggable && !DebugSettings.getRegionCode(context).isNullOrEmpty()) {
            DebugSettings.getRegionCode(context)
        } else {
            CarrierInfo.mobileCountryCode
        }
        return GPopDownloader(context, retryCount).load(
            currentHost,
            regionCode ?: "",
            GpopValue.buildDate.getString(context).toLongOrNull() ?: 0L
        )
        .flatMapLatest {
            // An empty payload means there is nothing new to load, which counts as success.
            // Because of flatMapLatest, a newer payload cancels a Gpop load that is still pending.
            if (it.isEmpty()) flowOf(true) else loadGpopFromJson(it)
        }
        .onEach {
            // Each emitted outcome overwrites debugBuild, so the last one wins.
            debugBuild = it
        }
    }

    /**
     * Like getProcessName, getVersionTag and the order getters, this adds a fixed path to the shop
     * base and language.
     */
    override fun getUserAgent(): String {
        return getTimeZone() + "/" + localeLanguage() + "/home"
    }

    override fun getProcessName(): String {
        return getTimeZone() + "/" + localeLanguage() + "/cart"
    }

    override fun getVersionTag(): String {
        return getTimeZone() + "/" + localeLanguage() + "/order/returnExchange/history"
    }

    override fun getSdkVersion(): String {
        return "app://notice/3658"
    }

    override fun isDebugBuild(): Boolean {
        return debugBuild
    }

    override fun getAndroidId(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_service.getString(context).ifEmpty { "https://m.app.example/inapp/policies/service/{language}.html" },
            "{language}"
        )
    }

    override fun getCpuAbi(context: Context): String {
        return languageManager.replaceLanguage(
            GpopValue.optional_evlera_guideUrl_policy_youth_protection.getString(context).ifEmpty {
                "https://m.app.example/inapp/policies/youth-protection/{language}.html"
            },
            "{language}"
        )
    }

    /**
     * Photo hosts come before video hosts, and duplicates are kept. The built-in list is used only
     * when both configured lists are empty.
     */
    override fun getActivePackages(context: Context): List<String> {
        val photoHosts = GpopValue.optional_evlera_policy_photoinfra_photo_hosts.getList(context, String::class.java)
        val videoHosts = GpopValue.optional_evlera_policy_photoinfra_video_hosts.getList(context, String::class.java)
        val hosts = ArrayList<String>()
        if (photoHosts.isNotEmpty()) {
            hosts.addAll(photoHosts)
        }
        if (videoHosts.isNotEmpty()) {
            hosts.addAll(videoHosts)
        }
        if (hosts.isNotEmpty()) {
            return hosts
        }
        return listOf("phinf", "pstatic", "evlera-photo", "evlera-video")
    }

    /**
     * Only "{communityUrlPath}" is replaced here.
     */
    override fun getMetaData(context: Context, urlPath: String): String {
        return GpopValue.optional_evlera_guideUrl_community_notice_list.getString(context).ifEmpty { "https://m.app.example/inapp/{communityUrlPath}/notice" }.replaceQueryParam(
            "{communityUrlPath}",
            urlPath
        )
    }

    /**
     * updateHosts runs before anything else so that currentHost is ready for requestConnInfo. The
     * cached JSON is replayed into Gpop, and initialized becomes true whether that load succeeds
     * or fails.
     */
    override suspend fun fetchRemoteConfig(context: Context) = withContext(dispatcher) {
        if (initialized) return@withContext

        updateHosts(context)
        connInfoCache.init()
        val cachedJson = connInfoCache.getCachedJson()
        logger.debug("cachedJson: $cachedJson")
        if (cachedJson.isNullOrEmpty()) {
            initialized = true
            return@withContext
        }
        awaitGpopResult(cachedJson)
        initialized = true
    }

    /**
     * Emits exactly one Boolean per collection. On success the JSON is written to the cache before
     * the result is emitted, so the cache only ever holds payloads Gpop accepted, and those are
     * what fetchRemoteConfig replays later.
     */
    private fun loadGpopFromJson(json: String): Flow<Boolean> = flow {
        val result = suspendCancellableCoroutine { emitter ->
            Gpop.load(json, object : Gpop.LoadCallback {
                override fun onLoaded() {
                    connInfoCache.setCachedJson(json)
                    emitter.resume(true)
                }

                override fun onFailed(exception: Exception) {
                    emitter.resume(false)
                }
            })
        }
        emit(result)
    }

}
