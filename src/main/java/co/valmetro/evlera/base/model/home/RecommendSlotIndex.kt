/*
 * Holds two Int values, firstIndex and repeatIndex, defaulting to 2 and 4.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RecommendSlotIndex(
  val firstIndex: Int = 2,
  val repeatIndex: Int = 4
)
