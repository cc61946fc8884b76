/*
 * Holds a cover's media type and optional detail; the defaults, MediaType.NONE and null, apply
 * when the JSON omits them.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.media.MediaType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CoverInfo(
        val type: MediaType = MediaType.NONE,
        val data: CoverInfoData? = null
)
