package co.valmetro.evlera.base.android.deeplink.hosts

import android.app.Activity
import android.content.Context
import co.valmetro.evlera.base.android.deeplink.WScheme
import co.valmetro.evlera.base.android.deeplink.query
import co.valmetro.evlera.base.android.deeplink.queryParam
import co.valmetro.evlera.base.android.deeplink.segment0
import co.valmetro.evlera.base.android.navigator.Navigator
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.home.HomeTabType
import app.di.providers.MediaManagerProvider
import dagger.hilt.android.EntryPointAccessors

class ShopScheme(
    private val shopPath: String,
) : WScheme {

    companion object Factory {
        const val SHOP: String = "shop"
        const val URL: String = "url"

        const val ARTISTS: String = "artists"
        const val ORDER: String = "order"
        const val MY: String = "my"
        const val CART: String = "cart"
        const val WEB: String = "web"

        fun create(shopPath: String?): WScheme {
            return when {
                shopPath.isNullOrEmpty() -> Home2(HomeTabType.SHOP)
                else -> ShopScheme(shopPath)
            }
        }
    }

    /** Builds the URL to open for the given shop deep-link path, or null when unsupported. */
    fun resolveShopUrl(context: Context, scheme: String): String? {
        return when (segment0(scheme)) {
            ARTISTS -> {
                val shopCode = scheme.queryParam("shop")?.let {
                    if (it.isEmpty()) null else it
                } ?: run {
                    AppGlobals.instance.logger.warn("ShopUrl is invalid - $scheme")
                    "GL"
                }
                val mediaManager = EntryPointAccessors.fromApplication(context, MediaManagerProvider::class.java).mediaManager
                "${mediaManager.getIpAddress(context)}/$SHOP/${shopCode}_${mediaManager.channel}/${scheme.query()}"
            }
            MY, CART, ORDER -> {
                val mediaManager = EntryPointAccessors.fromApplication(context, MediaManagerProvider::class.java).mediaManager
                "${mediaManager.getIpAddress(context)}/$scheme"
            }
            WEB -> {
                val url = scheme.queryParam("url")
                if (url.isNullOrEmpty()) {
                    AppGlobals.instance.logger.warn("Invalid scheme - $scheme")
                }
                url?.takeIf { it.isNotEmpty() }
            }
            else -> {
                AppGlobals.instance.logger.warn("Unsupported - $scheme")
                null
            }
        }
    }

    override fun run(actionResolver: Navigator?, activity: Activity) {
        resolveShopUrl(activity.applicationContext, this@ShopScheme.shopPath)?.let {
            actionResolver?.navigateToShop(it)
        }
    }
}
