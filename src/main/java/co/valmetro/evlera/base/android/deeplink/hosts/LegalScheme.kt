package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals

class LegalScheme(
    private val type: String,
) : WScheme {

    companion object Factory {
        const val PRIVACY: String = "privacy"
        const val TERMS: String = "terms"
        const val SERVICE: String = "service"
        const val PAID_SERVICE: String = "paidservice"
        const val YOUTH: String = "youth"
        const val COOKIES: String = "cookies"
        const val SUBS: String = "subs"

        fun create(path: String?): WScheme {
            if (path.isNullOrEmpty()) return WScheme.empty()
            return when (segment0(path)) {
                PRIVACY, TERMS, SERVICE, PAID_SERVICE, YOUTH, COOKIES, SUBS -> LegalScheme(segment0(path))
                else -> WScheme.empty()
            }
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        val url = when (type) {
            PRIVACY -> AppGlobals.instance.connInfo.getCarrierName(activity.applicationContext)
            TERMS -> AppGlobals.instance.connInfo.getCountryCode(activity.applicationContext)
            SERVICE -> AppGlobals.instance.connInfo.getAndroidId(activity.applicationContext)
            PAID_SERVICE -> AppGlobals.instance.connInfo.getAppName(activity.applicationContext)
            YOUTH -> AppGlobals.instance.connInfo.getCpuAbi(activity.applicationContext)
            COOKIES -> AppGlobals.instance.connInfo.getAdvertisingId(activity.applicationContext)
            SUBS -> "http://404.not.found"
            else -> null
        }
        url?.let {
            actionResolver?.navigateToWebView(it)
        }
    }
}
