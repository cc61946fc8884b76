/*
 * Lists the slot kinds that RecommendSlotData can carry in its type field.
 */
package co.valmetro.evlera.base.model.home

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class RecommendSlotType {
  NONE,
  RECOMMEND_VIDEO,
  NEW_ARTIST,
  CONTENT,
  BANNER_1,
  BANNER_2
}
