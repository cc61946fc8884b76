/*
 * Holds a banner's slot id, landing and image URLs, title and subtitle, all with defaults.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Banner(
    val recommendSlotBannerId: Long = 0L,
    val landingUrl: String = "",
    val imageUrl: String = "",
    val title: String = "",
    val subtitle: String = ""
)
