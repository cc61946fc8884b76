/*
 * Opens this app's store page through the market scheme and falls back to the store web page when
 * launching it fails.
 */
package co.valmetro.evlera.base.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object PlayStoreLauncher {

    private const val PACKAGE_NAME = "co.valmetro.evlera"
    private const val MARKET_URL = "market://details?id=$PACKAGE_NAME"
    private const val WEB_URL = "https://play.google.com/store/apps/details?id=$PACKAGE_NAME"

    fun openPlayStore(context: Context) {
        // If parsing fails, a plain VIEW intent for the same market URL is used instead.
        val intentMarket = runCatching { Intent.parseUri(MARKET_URL, Intent.URI_ANDROID_APP_SCHEME) }
            .getOrNull() ?: Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL))
        runCatching { context.startActivity(intentMarket) }
            .onFailure {
                AppGlobals.logger.error("launch market failed", it)
                val intentWeb = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(WEB_URL)
                }
                // This second launch is not guarded, so a failure here is thrown to the caller.
                context.startActivity(intentWeb)
            }
    }
}
