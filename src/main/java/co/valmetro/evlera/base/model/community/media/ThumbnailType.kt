/*
 * Two thumbnail types, annotated with Fallback set to UPLOAD, ignoring case.
 */
package co.valmetro.evlera.base.model.community.media

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "UPLOAD", ignoreCase = true)
enum class ThumbnailType {
    UPLOAD, EXTRACT
}
