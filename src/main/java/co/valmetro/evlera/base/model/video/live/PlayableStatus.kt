/*
 * Enumerates four playable states, two of which name a low-resolution variant.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

@Keep
enum class PlayableStatus {
  PLAYABLE,
  UNPLAYABLE,
  PLAYABLE_LOW_RESOLUTION,
  FORCE_LOW_RESOLUTION
}
