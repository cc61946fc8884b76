/*
 * Enumerates the purchase systems, annotated with Fallback value NONE and ignoreCase set.
 */
package co.valmetro.evlera.base.model.purchase

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class PurchasedSystem {
    NONE, INAPP, EVLERA_SHOP, VLIVE, JELLY
}
