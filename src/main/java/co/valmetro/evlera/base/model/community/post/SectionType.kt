/*
 * Lists section kinds, with FEED named as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "FEED", ignoreCase = true)
enum class SectionType {
    FEED, ARTIST, LIVE, MEDIA, FAN_LETTER, MOMENT, OFFICIAL
}
