/*
 * Lists the placements a ShopBackButton can take; BOTTOM is the placement it uses by default.
 */
package co.valmetro.evlera.base.model.shop

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "BOTTOM", ignoreCase = true)
enum class ShopBackButtonType {

    BOTTOM,
    BOTTOM_ABOVE,
    TOP,
    HIDDEN
}
