/*
 * Lists post kinds, with NORMAL named as the case-insensitive Fallback value.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "NORMAL", ignoreCase = true)
enum class PostType {
    NORMAL,
    MOMENT_W1,
    MOMENT,
    FAN_LETTER,
    VIDEO,
    IMAGE,
    YOUTUBE,
    OFFICIAL,
}
