/*
 * Pairs optional basic info with optional cards; both stay null when their JSON keys are absent.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Artistpedia(
    val basicInfo: BasicInfo? = null,
    val cards: List<ArtistpediaCard>? = null
)
