/*
 * Defines three landing kinds, matched from JSON by constant name through Moshi.
 */
package co.valmetro.evlera.base.model.popup

import androidx.annotation.Keep

@Keep
enum class LandingType {
    PLATFORM,
    MEDIA,
    CATEGORY
}
