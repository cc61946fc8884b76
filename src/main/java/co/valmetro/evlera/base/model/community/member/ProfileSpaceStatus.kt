/*
 * Lists the three status values a profile space can take.
 */
package co.valmetro.evlera.base.model.community.member

import androidx.annotation.Keep

@Keep
public enum class ProfileSpaceStatus {
  ACCESSIBLE,
  INACCESSIBLE,
  NONE
}
