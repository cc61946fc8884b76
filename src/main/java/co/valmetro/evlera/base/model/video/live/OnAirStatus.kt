/*
 * Enumerates five on-air states, and the Fallback annotation names DONE with case-insensitive
 * matching.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "DONE")
@Keep
enum class OnAirStatus {
  STANDBY, DELAY, ONAIR, DONE, CANCELED
}
