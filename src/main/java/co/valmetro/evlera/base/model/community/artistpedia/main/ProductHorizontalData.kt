/*
 * Wraps an optional list of product items; a missing list stays null rather than becoming empty.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductHorizontalData(
    val items: List<ProductHorizontalItem>? = null,
)
