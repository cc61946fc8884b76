/*
 * Pairs a category id and version with its filter items, each defaulting when absent.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrismFilterJson(
    val categoryId: String = "",
    val version: Long = 0,
    val items: List<PrismFilter> = emptyList()
)
