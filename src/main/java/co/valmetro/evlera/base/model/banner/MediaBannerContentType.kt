/*
 * Enumerates the content types a MediaBanner carries; MediaBanner parcels the chosen constant by
 * name and restores it with valueOf.
 */
package co.valmetro.evlera.base.model.banner

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback("IMAGE", ignoreCase = true)
enum class MediaBannerContentType {
    IMAGE,
    IMAGE_TITLE,
    IMAGE_SUBTITLE,
    IMAGE_TITLE_SUBTITLE,

    VIDEO,
    VIDEO_TITLE,
    VIDEO_SUBTITLE,
    VIDEO_TITLE_SUBTITLE,
}
