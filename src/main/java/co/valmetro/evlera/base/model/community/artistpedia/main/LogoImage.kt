/*
 * Holds a logo image's width and height, both defaulting to 0, and an optional URL.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LogoImage(
    val width: Int = 0,
    val height: Int = 0,
    val url: String? = null
)
