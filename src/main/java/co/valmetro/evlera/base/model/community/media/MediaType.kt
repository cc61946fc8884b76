/*
 * Media kinds, annotated with Fallback set to NONE, ignoring case.
 */
package co.valmetro.evlera.base.model.community.media

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NONE", ignoreCase = true)
enum class MediaType {
    VOD, LIVE, IMAGE, YOUTUBE, NONE
}
