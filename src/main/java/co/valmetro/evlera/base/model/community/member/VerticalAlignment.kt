/*
 * Lists three vertical positions, with BOTTOM named in its Fallback annotation.
 */
package co.valmetro.evlera.base.model.community.member

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "BOTTOM")
public enum class VerticalAlignment {
  TOP,
  CENTER,
  BOTTOM
}
