/*
 * Screen orientations, annotated with Fallback value LANDSCAPE and case-insensitive matching.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "LANDSCAPE")
enum class ScreenOrientation {
    LANDSCAPE,
    PORTRAIT
}
