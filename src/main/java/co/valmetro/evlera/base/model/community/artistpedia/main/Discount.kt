/*
 * Holds a discount: a required type and an optional value that is null when absent.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Discount(
    val discountType: DiscountType,
    val discountValue: Int? = null
)
