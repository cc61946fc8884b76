/*
 * Photo view types, annotated with Fallback value NORMAL and case-insensitive matching.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NORMAL")
enum class PhotoViewType {
    NORMAL,
    COLLAGE
}
