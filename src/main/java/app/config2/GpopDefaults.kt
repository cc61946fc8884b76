/*
 * Holds fixed fallback values as compile-time constants: service URLs, a list of screen recorder
 * package names, an allowed-domain string, timeouts, image sizes, counts and a scale. Most URL
 * constants are built at compile time by prefixing BASE_URL or PRIVACY_BASE_URL, so changing a
 * base changes every URL derived from it. Several URL templates keep placeholders in braces, which
 * nothing here fills in.
 */
package app.config2

import java.util.Locale

object GpopDefaults {

    const val CODE_URL = "https://m.app.example/code"
    const val MORE_JELLY_URL = "https://m.app.example/inapp/more/jelly"
    const val JAPAN_POLICY_URL = "https://m.app.example/inapp/policies/jpn-shikin/ja.html"
    const val X_MEDIA_REPORT_URL = "https://m.app.example/inapp/xMediaReport"

    /**
     * Built once when the object initializes: the comma-joined names are lowercased with
     * Locale.US, so the result does not depend on the device locale, then split on commas into an
     * array, so an exact comparison only matches lowercase text.
     */
    val screenRecorderPackages: Array<String> =
        "com.nll.screenrecorder,uk.org.invisibility.recordable,com.hecorat.screenrecorder,com.rivulus.screenrecording,com.blogspot.byterevapps.lollipopscreenrecorder,com.rsupport.mvagent,com.spectrl.rec,com.drivergenius.screenrecorder,us.screen.record,com.iscreenrecorder,com.nll.screenrecorder,com.mobzapp.recme,com.vj.screenrecord.easy,com.fantasticdroid.videoscreenrecorder,com.youshixiu.rectools,us.lollipop.screen.grabber,us.capturevideo.screenrecorder,com.devmobile.ScreenRecorderVideoForMobile,com.ayce,com.ayce.minecast,com.selfieu.screenrecordervideoformobile,tv.shou.android,com.kerby.screencast,app.akexorcist.screenrecorder,com.vyda.stream,com.makeez.oneshot,com.ms.screencast,com.ahranta.android.scrd.m,com.mobilescreen.recorder,com.rsupport.mobizen.cn"
            .lowercase(Locale.US).split(",").toTypedArray()

    /**
     * Two domains held in one string, separated by a semicolon rather than a comma.
     */
    const val DOMAIN_WHITELIST = "app.example;appdev.example"

    /**
     * A Long, while DEFAULT_TIMEOUT_MS is an Int; the two differ in type as well as size (40_000
     * versus 10_000).
     */
    const val TIMEOUT_MS = 40_000L

    const val IMAGE_SMALL_HEIGHT = 180

    const val IMAGE_SMALL_WIDTH = 360

    const val IMAGE_MEDIUM_HEIGHT = 180

    const val IMAGE_LARGE_HEIGHT = 720

    const val IMAGE_LARGE_WIDTH = 360

    const val DEFAULT_TIMEOUT_MS = 10_000

    const val MIN_COUNT = 1

    const val DEFAULT_SCALE = 1f

    const val MAX_RETRY_COUNT = 30

    const val BASE_URL = "https://m.app.example"
    const val PRIVACY_BASE_URL = "https://privacy.app.example"
    const val NOTICE_URL = "$BASE_URL/inapp/notice"

    const val PRIVACY_POLICY_URL =
        "$PRIVACY_BASE_URL/union/privacy_policy_{language}.html"

    const val TERMS_URL = "$BASE_URL/inapp/policies/terms/{language}.html"
    const val SERVICE_POLICY_URL = "$BASE_URL/inapp/policies/service/{language}.html"
    const val PAID_POLICY_URL = "$BASE_URL/inapp/policies/paid/{language}.html"
    const val YOUTH_PROTECTION_URL = "$BASE_URL/inapp/policies/youth-protection/{language}.html"
    const val COOKIE_POLICY_URL = "$BASE_URL/inapp/policies/cookie/{language}.html"
    const val CHANGE_PHONE_NUMBER_URL = "$BASE_URL/inapp/membership/changePhoneNumber"
    const val WITHDRAWAL_POLICY_URL = "$BASE_URL/inapp/policies/withdrawal/{language}.html"
    const val COMMUNITY_NOTICE_URL = "$BASE_URL/inapp/{communityUrlPath}/notice"

    const val COMMUNITY_NOTICE_DETAIL_URL =
        "$BASE_URL/inapp/{communityUrlPath}/notice/{noticeId}"
}
