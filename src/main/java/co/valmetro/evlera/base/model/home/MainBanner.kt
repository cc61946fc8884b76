/*
 * Immutable banner record that Moshi reads and writes through a generated adapter; every property
 * has a default, so any may be absent.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MainBanner(
    val bannerId: Long = 0L,
    val startDate: Long = 0L,
    val endDate: Long = 0L,
    val communityName: String? = null,
    val contentType: MainBannerContentType? = null,
    val content: MainBannerContent? = null,
    val landingUrl: String = ""
)
