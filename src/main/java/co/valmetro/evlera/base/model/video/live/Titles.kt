/*
 * Pairs localized title Values with a locale, "ko" unless given.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Titles(
    val values: Values,
    val defaultLocale: String = "ko"
)
