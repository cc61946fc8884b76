/*
 * Horizontal placement, with CENTER as its Fallback value and case ignored.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "CENTER")
enum class HorizontalAlignment { LEFT, CENTER, RIGHT }
