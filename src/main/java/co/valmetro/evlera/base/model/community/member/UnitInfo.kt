/*
 * Holds a unit's name and official image URLs, both defaulting to empty.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class UnitInfo(
  val name: String = "",
  val officialImageUrls: List<String> = emptyList()
)
