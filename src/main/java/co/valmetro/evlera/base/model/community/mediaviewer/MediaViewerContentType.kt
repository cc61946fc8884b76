/*
 * Names the two media kinds carried in MediaViewerContent's type field.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "PHOTO")
enum class MediaViewerContentType {
    PHOTO,
    VIDEO,
}
