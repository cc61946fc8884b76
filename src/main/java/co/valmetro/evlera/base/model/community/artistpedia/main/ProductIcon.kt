/*
 * Lists the icon kinds a product item can show as enum constants read from JSON; the @Fallback
 * annotation names NONE with case ignored.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(
    value = "NONE",
    ignoreCase = true
)
enum class ProductIcon {
    MEMBERSHIP_ONLY,
    ON_SITE_PICKUP,
    POD,
    VISITOR_ONLY,
    BENEFIT,
    ONLY,
    PRE_ORDER,

    NONE
}
