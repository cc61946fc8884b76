/*
 * Filter category record with id, version, unique key and main and fallback resource URLs, each
 * defaulting to empty or zero.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrismFilterCategory(
    val categoryId: String = "",
    val version: Long = 0,
    val categoryUniqueKey: String = "",
    val resourceUrl: String = "",
    val fallbackUrl: String = ""
)
