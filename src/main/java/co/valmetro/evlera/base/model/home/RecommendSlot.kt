/*
 * Groups recommendation slot entries with an optional index; absent JSON keys become an empty list
 * or null.
 */
package co.valmetro.evlera.base.model.home

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RecommendSlot(
    val data: List<RecommendSlotData> = emptyList(),
    val index: RecommendSlotIndex? = null
)
