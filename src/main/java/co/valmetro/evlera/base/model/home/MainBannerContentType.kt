/*
 * Kinds of banner content; the Fallback annotation names IMAGE, ignoring case.
 */
package co.valmetro.evlera.base.model.home

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "IMAGE", ignoreCase = true)
enum class MainBannerContentType {
    IMAGE,
    IMAGE_TITLE_SUBTITLE,
    IMAGE_TITLE_SUBTITLE_COLOR
}
