/*
 * Video types, annotated with Fallback value VOD and case-insensitive matching.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "VOD")
enum class VideoType {
    LIVE,
    VOD,
    PLAYLIST
}
