/*
 * Preview types, annotated with Fallback value NONE and case-insensitive matching.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class PreviewType {
    NONE,
    UPLOAD,
    RANGE
}
