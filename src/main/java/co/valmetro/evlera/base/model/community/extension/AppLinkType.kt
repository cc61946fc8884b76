/*
 * Enumerates three app link kinds, with a Fallback annotation naming INAPP_BROWSER and ignoring
 * case.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "INAPP_BROWSER", ignoreCase = true)
enum class AppLinkType {
    DEEPLINK, INAPP_BROWSER, EXTERNAL_BROWSER
}
