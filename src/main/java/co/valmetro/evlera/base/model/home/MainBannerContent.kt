/*
 * Immutable banner content: an image URL, two titles, two subtitles and two color strings, each
 * defaulting to an empty string when absent.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MainBannerContent(
    val imageUrl: String = "",
    val firstTitle: String = "",
    val secondTitle: String = "",
    val subTitle: String = "",
    val secondSubTitle: String = "",
    val bgColor: String = "",
    val textColor: String = ""
)
