/*
 * Thumbnail kinds; EMPTY is the value named by the Fallback annotation.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "EMPTY", ignoreCase = true)
enum class ThumbnailType {
    PHOTO,
    VIDEO,
    SNIPPET,
    EMPTY
}
