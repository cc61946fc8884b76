/*
 * Enumerates purchase markets; the Fallback annotation names NONE and sets case-insensitive
 * matching.
 */
package co.valmetro.evlera.base.model.purchase

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class Market {
    NONE,
    PLAYSTORE,
    APPSTORE,
    EVLERA_SHOP,
    VLIVE,
    JELLY,
}
