/*
 * Enumerates four live types; NONE is the value given to the Fallback annotation, with ignoreCase
 * set.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.moshi.Fallback

@Keep
@Fallback(value = "NONE", ignoreCase = true)
enum class LiveType {
    APP_LIVE,
    ENCODER_PUSH,
    VOD_ONAIR,
    NONE,
}
