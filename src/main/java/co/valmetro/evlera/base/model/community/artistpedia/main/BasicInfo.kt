/*
 * Holds the fields of the BasicInfo JSON object. Every property has a default (an empty string,
 * false or null), so keys that are absent from the JSON fall back to these values.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BasicInfo(
    val shareUrl: String = "",
    val coverInfo: CoverInfo? = null,
    val logoImage: LogoImage? = null,
    val community: Community? = null,
    val description: String = "",
    val dDayEvent: DDayEvent? = null,
    val hasArtistInfo: Boolean = false,
    val artistProfiles: List<ArtistProfile>? = null,
    val siteInfos: List<SiteInfo>? = null
)
