/*
 * Lists the kinds of discount a Discount can carry, with NONE given as the Fallback value and case
 * ignored.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
@Keep
enum class DiscountType {
    DiscountPercent,
    DiscountAmount,
    NONE
}
