/*
 * Request body that Moshi serialises through a generated adapter; only extension is required,
 * sectionType defaults to LIVE and the others default to null.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.RestrictCountry
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LivePostBody(
    val body: String? = null,
    val extension: Extension,
    val membershipOnly: Boolean? = null,
    val sectionType: SectionType = SectionType.LIVE,
    val restrictedCountries: RestrictCountry? = null,
)
